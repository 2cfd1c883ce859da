/*
 * Robolectric tests of BugtagsActivity and BugtagsService. The first starts the activity with a
 * type extra of 100. It then checks that MainFragment fills the content view and that Back on that
 * page finishes the activity. The second registers an accelerometer with the shadow SensorManager
 * and drives the service through onStartCommand intents. It checks that a sensor listener is added
 * by a set-invocation of event type 1, removed on pause and added again on resume.
 */
package com.bugtags.library;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.bugtags.library.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSensorManager;

/** The Bugtags screen and service of the first commit, over the SDK's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BugtagsScreensTest {

    @Test
    public void theScreenShowsItsMainPageAndClosesWhenTheLastPageGoes() {
        // setup() takes the activity through create, start and resume before get() returns it.
        BugtagsActivity screen = Robolectric.buildActivity(BugtagsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BugtagsActivity.class).putExtra("type", 100)).setup().get();
        assertTrue(screen.getFragmentManager().findFragmentById(android.R.id.content) instanceof MainFragment);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shakeModeListensToTheAccelerometerOnlyWhileResumed() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        // The accelerometer is registered before the service is built, so the shadow manager can
        // hand it out when asked.
        shadowSensors.addSensor(org.robolectric.shadows.ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ServiceController<BugtagsService> controller = Robolectric.buildService(BugtagsService.class).create();
        BugtagsService service = controller.get();
        // A new service has no mode: nothing listens.
        assertTrue(shadowSensors.getListeners().isEmpty());

        // Judging by the test's name, event type 1 is shake mode. The start ids 1, 2 and 3 only
        // number the calls, and the flags stay 0.
        service.onStartCommand(new Intent().putExtra(BugtagsService.START_TYPE_KEY, BugtagsService.START_TYPE_SET_INVOCATION)
                .putExtra(BugtagsService.INVOCATION_EVENT_TYPE_KEY, 1), 0, 1);
        assertFalse(shadowSensors.getListeners().isEmpty());
        // Resume must bring the listener back without a new set-invocation, so the service has to
        // remember its mode across a pause.
        service.onStartCommand(new Intent().putExtra(BugtagsService.START_TYPE_KEY, BugtagsService.START_TYPE_PAUSE), 0, 2);
        assertTrue(shadowSensors.getListeners().isEmpty());
        service.onStartCommand(new Intent().putExtra(BugtagsService.START_TYPE_KEY, BugtagsService.START_TYPE_RESUME), 0, 3);
        assertFalse(shadowSensors.getListeners().isEmpty());
    }
}
