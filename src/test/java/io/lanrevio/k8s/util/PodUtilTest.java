/*
 * Unit tests for PodUtil's age text and its restart-based health check.
 */
package io.lanrevio.k8s.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PodUtilTest {

    @Test
    void calculateAgeReadsSecondsAndDropsZeroParts() {
        // 90061 seconds is 86400 + 3600 + 60 + 1, one of each unit; 0 gives empty text because
        // zero parts are dropped.
        assertEquals("1d 1h 1m 1s", PodUtil.calculateAge(90061));
        assertEquals("", PodUtil.calculateAge(0));
    }

    @Test
    void healthyTurnsCrashingOnFrequentRestarts() {
        // Five restarts within two hours turn Running into Crashing, while zero restarts leave the
        // status unchanged.
        long twoHoursAgo = System.currentTimeMillis() - 2 * 3600000;
        assertEquals("Running", PodUtil.healthy(twoHoursAgo, 0, "Running"));
        assertEquals("Crashing", PodUtil.healthy(twoHoursAgo, 5, "Running"));
    }
}
