package com.welrolia.gui;

import static org.junit.Assert.assertEquals;

import com.welrolia.AppTestBase;

import org.junit.Test;

public class MapScreenTest extends AppTestBase {

    @Test
    public void activitiesAreDrawnAsPolylines() {
        startMapScreen();
        assertEquals(4, map().getPolylines().size());
    }
}
