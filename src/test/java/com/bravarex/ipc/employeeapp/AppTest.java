package com.bravarex.ipc.employeeapp;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs a test under Robolectric and lets the tasks it started finish before the next one. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @After
    public void settle() {
        AppDriver.settle();
    }
}
