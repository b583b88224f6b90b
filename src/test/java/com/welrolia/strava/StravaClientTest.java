/*
 * Runs StravaClient against a local MockWebServer and checks both what it parses and the requests
 * it sends. Before each test a new server starts, the API and OAuth base URLs are pointed at it
 * through system properties and the client is authenticated with a token; afterwards the server
 * shuts down. The server answers queued responses in order, so each test queues one response per
 * request the client should make, and getRequestCount confirms that number where it matters.
 */
package com.welrolia.strava;

import com.sweetzpot.stravazpot.authenticaton.model.Token;
import com.sweetzpot.stravazpot.common.api.exception.StravaAPIException;
import com.sweetzpot.stravazpot.stream.model.Stream;
import com.sweetzpot.stravazpot.stream.model.StreamType;

import d.a.a_2;
import d.a.n;
import d.a.o;
import d.a.s;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class StravaClientTest {
    private MockWebServer server;

    @Before
    public void setUp() throws IOException {
        server = new MockWebServer();
        server.start();
        // A started server listens on a port of its own each run, so the URLs are rebuilt for
        // every test rather than fixed once.
        System.setProperty(s.API_URL_PROPERTY, server.url("/api/v3/").toString());
        System.setProperty(s.OAUTH_URL_PROPERTY, server.url("/oauth/").toString());
        StravaClient.authenticate(new Token("test-token"));
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    private RecordedRequest take() throws InterruptedException {
        // takeRequest gives null after one second without a request, and assertNotNull turns that
        // into a failure instead of a hung test.
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertNotNull(request);
        return request;
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /**
     * Builds a JSON array of count runs with consecutive ids from firstId, with a comma before
     * each but the first; (401, 50) gives ids 401 to 450.
     */
    private static MockResponse activities(long firstId, int count) {
        StringBuilder body = new StringBuilder("[");
        for (long id = firstId; id < firstId + count; id++) {
            body.append(id > firstId ? "," : "").append("{\"id\":").append(id)
                    .append(",\"name\":\"Run ").append(id).append("\",\"type\":\"Run\",\"start_date\":\"2024-05-04T06:42:10Z\"}");
        }
        return json(body.append("]").toString());
    }

    @Test
    public void allActivitiesArePagedBy200UntilAShorterPage() throws Exception {
        server.enqueue(activities(1, 200));
        server.enqueue(activities(201, 200));
        server.enqueue(activities(401, 50));

        // Pages of 200, 200 and then 50, shorter than the page size, which ends paging: 450
        // activities, the last with id 450.
        List<a_2> all = StravaClient.getAllActivities().blockingGet();

        assertEquals(450, all.size());
        assertEquals(450L, all.get(449).g());
        for (int page = 1; page <= 3; page++) {
            HttpUrl url = take().getRequestUrl();
            assertEquals(String.valueOf(page), url.queryParameter("page"));
            assertEquals("200", url.queryParameter("per_page"));
        }
    }

    @Test
    public void exactly400ActivitiesEndOnAnEmptyThirdPage() {
        // A full second page does not show the end, so a third request is made and its empty page
        // stops the paging.
        server.enqueue(activities(1001, 200));
        server.enqueue(activities(1201, 200));
        server.enqueue(json("[]"));

        assertEquals(400, StravaClient.getAllActivities().blockingGet().size());
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void oneActivityIsFetchedOnceThenServedFromTheCache() throws Exception {
        server.enqueue(json("{\"id\":7001,\"name\":\"Col Ride\",\"type\":\"Ride\",\"distance\":32181.0,"
                + "\"moving_time\":4010,\"elev_low\":427.0,\"elev_high\":1144.6,\"kudos_count\":12,"
                + "\"start_date\":\"2024-05-11T08:15:00Z\",\"map\":{\"summary_polyline\":\"_p~iF~ps|U_ulLnnqC_mqNvxq`@\"}}"));

        // Only one response is queued, so the second getActivity and fetchActivity must return the
        // same cached object without another request.
        a_2 first = StravaClient.getActivity(7001).blockingGet();
        a_2 second = StravaClient.getActivity(7001).blockingGet();

        assertSame(first, second);
        assertSame(first, StravaClient.fetchActivity(7001));
        assertEquals(1, server.getRequestCount());
        assertEquals("/api/v3/activities/7001", take().getRequestUrl().encodedPath());
        assertEquals("Col Ride", first.k());
    }

    @Test
    public void lowResolutionStreamsAreVelocityAndAltitudeAgainstDistance() throws Exception {
        // The response carries the distance stream as a third entry, the series the samples are
        // set against, next to the two requested types.
        server.enqueue(json("[{\"type\":\"velocity_smooth\",\"data\":[0.0,3.1,3.3]},"
                + "{\"type\":\"altitude\",\"data\":[440.0,445.5,450.0]},{\"type\":\"distance\",\"data\":[0.0,31.0,64.0]}]"));

        List<Stream> streams = StravaClient.getLowResStreams(7002).blockingGet();

        HttpUrl url = take().getRequestUrl();
        assertEquals("/api/v3/activities/7002/streams/velocity_smooth,altitude", url.encodedPath());
        assertEquals("low", url.queryParameter("resolution"));
        assertEquals("distance", url.queryParameter("series_type"));
        assertEquals(StreamType.DISTANCE, streams.get(2).getType());
        assertEquals(445.5, (Double) streams.get(1).getData().get(1), 0.0);
    }

    @Test
    public void highResolutionStreamsAreAltitudeAndLatLngAgainstTime() throws Exception {
        // Here the series is time, so the third stream holds times, 10 for the second sample, and
        // latlng samples are pairs read back as lists.
        server.enqueue(json("[{\"type\":\"altitude\",\"data\":[440.0,441.0]},"
                + "{\"type\":\"latlng\",\"data\":[[45.9,6.13],[45.91,6.14]]},{\"type\":\"time\",\"data\":[0,10]}]"));

        List<Stream> streams = StravaClient.getHighResStreams(7003).blockingGet();

        HttpUrl url = take().getRequestUrl();
        assertEquals("/api/v3/activities/7003/streams/altitude,latlng", url.encodedPath());
        assertEquals("high", url.queryParameter("resolution"));
        assertEquals("time", url.queryParameter("series_type"));
        assertEquals(StreamType.LATLNG, streams.get(1).getType());
        assertEquals(45.91, ((List<Double>) streams.get(1).getData().get(1)).get(0), 0.0);
        assertEquals(10.0, (Double) streams.get(2).getData().get(1), 0.0);
    }

    @Test
    public void photosComeWithTheirUrlsBySize() throws Exception {
        // Each photo's urls map is keyed by the requested size, 1000, which the client also sends
        // as the size query parameter.
        server.enqueue(json("[{\"unique_id\":\"a\",\"urls\":{\"1000\":\"http://photos.test/a-1000.jpg\"}},"
                + "{\"unique_id\":\"b\",\"urls\":{\"1000\":\"http://photos.test/b-1000.jpg\"}}]"));

        List<o> photos = StravaClient.getPhotos(7004).blockingGet();

        assertEquals(2, photos.size());
        assertEquals("http://photos.test/b-1000.jpg", photos.get(1).a().get("1000"));
        HttpUrl url = take().getRequestUrl();
        assertEquals("/api/v3/activities/7004/photos", url.encodedPath());
        assertEquals("1000", url.queryParameter("size"));
    }

    @Test
    public void theCodeIsExchangedForTheToken() throws Exception {
        server.enqueue(json("{\"token_type\":\"Bearer\",\"access_token\":\"abc123\"}"));

        // The code goes out as a form POST to the OAuth token path, and the token reads back with
        // its type in front, "Bearer abc123".
        n login = StravaClient.fetchToken("the-code").blockingGet();

        RecordedRequest request = take();
        assertEquals("POST /oauth/token HTTP/1.1", request.getRequestLine());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("client_id=0") && body.contains("code=the-code"));
        assertEquals("Bearer abc123", login.getToken().toString());
    }

    @Test
    public void anApiErrorReachesTheCaller() {
        // Two errors are queued because a failed lookup is not cached: getActivity raises a
        // StravaAPIException whose message starts with 404 and carries the server's message, and
        // fetchActivity then makes its own request and returns null.
        server.enqueue(json("{\"message\":\"Record Not Found\",\"errors\":[]}").setResponseCode(404));
        server.enqueue(json("{\"message\":\"Record Not Found\",\"errors\":[]}").setResponseCode(404));

        try {
            StravaClient.getActivity(7005).blockingGet();
            fail();
        } catch (StravaAPIException ex) {
            assertTrue(ex.getMessage(), ex.getMessage().startsWith("404") && ex.getMessage().contains("Record Not Found"));
        }
        assertNull(StravaClient.fetchActivity(7005));
        assertEquals(2, server.getRequestCount());
    }
}
