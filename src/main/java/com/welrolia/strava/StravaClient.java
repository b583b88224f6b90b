/*
 * Static entry point over the stravazpot-based clients. authenticate builds the shared session
 * from a Token and initClients derives the request factory, activity client and stream client from
 * it; the fetch methods read those fields, so authenticate must come first. Fetches are wrapped in
 * RxJava 2 Single or Completable and run on subscription, with any exception thrown inside
 * reaching the subscriber as onError. Results per id are kept in static HashMaps, so repeat calls
 * for an id skip the network.
 */
package com.welrolia.strava;

import android.util.Log;

import com.welrolia.util.NetworkHelper;
import com.sweetzpot.stravazpot.authenticaton.model.AppCredentials;
import com.sweetzpot.stravazpot.authenticaton.model.Token;
import com.sweetzpot.stravazpot.common.api.exception.StravaAPIException;
import com.sweetzpot.stravazpot.common.model.Time;
import com.sweetzpot.stravazpot.stream.model.Resolution;
import com.sweetzpot.stravazpot.stream.model.SeriesType;
import com.sweetzpot.stravazpot.stream.model.Stream;
import com.sweetzpot.stravazpot.stream.model.StreamType;

import d.a.a_2;
import d.a.b_2;
import d.a.d_2;
import d.a.e;
import d.a.f;
import d.a.k_2;
import d.a.m;
import d.a.n;
import d.a.o;
import d.a.p;
import d.a.s;
import d.a.u;
import d.a.w;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class StravaClient {
    /**
     * These four are null until authenticate runs, and initClients sets the last three from
     * session.
     */
    private static b_2 requestFactory;
    private static s session;
    private static p activityClient;
    private static u streamClient;

    /**
     * Entries are added after a successful fetch and no method here removes them.
     */
    private static HashMap<Long, a_2> activityCache = new HashMap<>();
    /**
     * Low and high resolution lists are kept apart, so one id can hold both.
     */
    private static HashMap<Long, List<Stream>> lowResStreamCache = new HashMap<>();
    private static HashMap<Long, List<Stream>> highResStreamCache = new HashMap<>();
    private static HashMap<Long, List<o>> photoCache = new HashMap<>();

    /**
     * The session field and every cache keep their contents, so later calls still use the old
     * session and cached results.
     */
    public static Completable logout() {
        return Completable.create((emitter) -> {
            new d_2(session).c().a();
            emitter.onComplete();
        });
    }

    /**
     * Emits the cached object itself, not a copy as the stream and photo methods do; a failed
     * fetch caches nothing.
     */
    public static Single<a_2> getActivity(long id) {
        return Single.create((emitter) -> {
            a_2 activity = activityCache.get(id);
            if(activity == null) {
                d.a.c_2 service = session.b().create(d.a.c_2.class);
                activity = new d.a.j_2(id, service, requestFactory, false).a();
                activityCache.put(id, activity);
            }
            emitter.onSuccess(activity);
        });
    }

    public static Single<List<Stream>> getLowResStreams(long id) {
        return Single.create((emitter) -> {
            List<Stream> streams = lowResStreamCache.get(id);
            if(streams == null) {
                k_2 streamClient = StravaClient.streamClient.c(id);
                streamClient.b(new StreamType[]{StreamType.VELOCITY_SMOOTH, StreamType.ALTITUDE});
                streamClient.c(Resolution.LOW);
                streamClient.d(SeriesType.DISTANCE);
                streams = streamClient.a();
                lowResStreamCache.put(id, streams);
            }
            // Emitting a copy keeps a subscriber that changes its list from altering the cached
            // one.
            List<Stream> copy = new ArrayList<>(streams);
            emitter.onSuccess(copy);
        });
    }

    /**
     * Blocking counterpart of getActivity sharing activityCache; a StravaAPIException is logged
     * and becomes null, while other exceptions reach the caller.
     */
    public static a_2 fetchActivity(long id) {
        try {
            a_2 activity = activityCache.get(id);
            if(activity == null) {
                d.a.c_2 service = session.b().create(d.a.c_2.class);
                activity = new d.a.j_2(id, service, requestFactory, false).a();
                activityCache.put(id, activity);
            }
            return activity;
        } catch(StravaAPIException ex) {
            Log.e("", ex.getMessage());
            return null;
        }
    }

    public static Single<List<a_2>> getAllActivities() {
        return Single.create((emitter) -> {
            List<a_2> activities = new ArrayList<>();
            // Current time in whole seconds, narrowed to int for Time.seconds.
            int baseTime = (int)(System.currentTimeMillis() / 1000L);
            int page = 1;
            boolean collected = false;

            // Pages of 200 are requested until a shorter page signals the end
            while(!collected) {
                // A new request is built for each page; only the page number changes between them.
                m request = new m(session.b().create(d.a.c_2.class), requestFactory);
                request.b(Time.seconds(baseTime));
                request.a(Time.seconds(0));
                request.d(page);
                request.e(200);

                List<a_2> results = request.c();
                // Example: 437 activities come as pages of 200, 200 and 37, so three requests;
                // exactly 400 needs a third request that returns 0 and ends the loop.
                if(results.size() == 200) {
                    page++;
                } else {
                    collected = true;
                }
                activities.addAll(results);
            }
            emitter.onSuccess(activities);
        });
    }

    /**
     * One uncached request for the first page of 50, with the same time bounds as
     * getAllActivities.
     */
    public static Single<List<a_2>> getRecentActivities() {
        return Single.create((emitter) -> {
           m request = new m(session.b().create(d.a.c_2.class), requestFactory);
           int baseTime = (int)(System.currentTimeMillis() / 1000L);
           request.b(Time.seconds(baseTime));
           request.a(Time.seconds(0));
           request.d(1);
           request.e(50);
           emitter.onSuccess(request.c());
        });
    }

    /**
     * Photos are cached per id, and each subscriber gets its own copy of the list.
     */
    public static Single<List<o>> getPhotos(long id) {
        return Single.create((emitter) -> {
           List<o> results = photoCache.get(id);
           if(results == null) {
              results = activityClient.c(id).a();
              photoCache.put(id, results);
           }
           List<o> copy = new ArrayList<>(results);
           emitter.onSuccess(copy);
        });
    }

    public static Single<List<Stream>> getHighResStreams(long id) {
        return Single.create((emitter) -> {
           List<Stream> streams = highResStreamCache.get(id);
           if(streams == null) {
               k_2 streamClient = StravaClient.streamClient.c(id);
               streamClient.b(new StreamType[]{StreamType.ALTITUDE, StreamType.LATLNG});
               streamClient.c(Resolution.HIGH);
               streamClient.d(SeriesType.TIME);
               streams = streamClient.a();
               highResStreamCache.put(id, streams);
           }
           List<Stream> copy = new ArrayList<>(streams);
           emitter.onSuccess(copy);
        });
    }

    /**
     * All three capture the session current at this call, so each authenticate rebuilds them.
     */
    private static void initClients() {
        requestFactory = new b_2(session);
        activityClient = new p(session);
        streamClient = new u(session);
        NetworkHelper.setEnabled(true);
    }

    /**
     * Calling this again swaps in a new session and clients but keeps results cached under the
     * earlier one.
     */
    public static void authenticate(Token token) {
        s.a_2 builder = s.d(token);
        builder.b();
        session = builder.a();
        initClients();
    }

    /**
     * Builds its own client without the session, so it works before authenticate; the code is set
     * on the call before it runs.
     */
    public static Single<n> fetchToken(String code) {
        return Single.create((emitter) -> {
            e.a_2 builder = e.d();
            builder.b();
            e apiClient = builder.a();
            f call = new d_2(apiClient).d(AppCredentials.with(0, "YOUR_STRAVA_CLIENT_SECRET"));
            call.b(code);
            emitter.onSuccess(call.a());
        });
    }

    /**
     * Defers fetchTokenNow until subscription.
     */
    public static Single<n> fetchTokenDeferred(String code) {
        return Single.create((emitter) -> emitter.onSuccess(fetchTokenNow(code)));
    }

    /**
     * Runs the same steps synchronously through d_2.e instead of d_2.d, throwing any failure to
     * the caller.
     */
    public static n fetchTokenNow(String code) {
        e.a_2 builder = e.d();
        builder.b();
        e apiClient = builder.a();
        w call = new d_2(apiClient).e(AppCredentials.with(0, "YOUR_STRAVA_CLIENT_SECRET"));
        call.b(code);
        return call.a();
    }
}
