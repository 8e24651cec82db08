/*
 * Covers the library types: the feature-gated strings request, reading LiveSeekableRange back from
 * a parcel, ListenableTask under a scheduled executor, and the defaults messages report through
 * dynamicMethod. PlayServices holds static state, so each test's changes are undone afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    @After
    public void restoreService() {
        // Resets the static feature list to the single strings feature and empties the values, so
        // tests cannot leak state into each other.
        PlayServices.features.clear();
        PlayServices.features.add(Features.STRINGS_FEATURE);
        PlayServices.values.clear();
    }

    private Task requestStrings(String[] names) {
        ConnectionCallbacks callbacks = new ConnectionCallbacks() {};
        // Builds a fresh client for each request, with empty settings and callbacks.
        return new ApiServiceClient(RuntimeEnvironment.getApplication(), ApiServiceClient.CAST_API, new ClientSettings(), callbacks).requestStrings(names);
    }

    @Test
    public void requestStringsAnswersWhatTheServiceHolds() {
        PlayServices.values.put("title", "Films");
        Task task = requestStrings(new String[] {"title"});
        assertTrue(task.isSuccessful());
        assertEquals("Films", ((Bundle) task.getResult()).getString("title"));
        // A null names array surfaces as a NullPointerException held by the task rather than
        // thrown.
        assertTrue(requestStrings(null).getException() instanceof NullPointerException);
    }

    @Test
    public void requestStringsFailsWithoutTheFeature() {
        // Dropping the offered version to 0, below the required 1, fails execute before the call
        // runs.
        PlayServices.features.set(0, new Feature(Features.STRINGS_FEATURE.name, 0));
        Task task = requestStrings(new String[] {"title"});
        assertFalse(task.isSuccessful());
        assertTrue(task.getException() instanceof UnsupportedOperationException);
    }

    @Test
    public void liveSeekableRangeComesBackFromAParcel() {
        LiveSeekableRange range = new LiveSeekableRange(5, 90000, true, false);
        Parcel parcel = Parcel.obtain();
        range.writeToParcel(parcel, 0);
        // Rewinds the parcel so the creator reads from the start.
        parcel.setDataPosition(0);
        assertEquals(range, LiveSeekableRange.CREATOR.createFromParcel(parcel));
    }

    @Test
    public void parcelSkipsUnknownFields() {
        Parcel parcel = Parcel.obtain();
        // Opens an object with a placeholder size that finishObject later patches with the real
        // length.
        int header = ForwardingBase.beginObject(parcel, 20293);
        // Field 9 is unknown to the creator, so its 8 bytes are skipped by their header size.
        ForwardingBase.writeHeader(parcel, 9, 8);
        parcel.writeLong(-1);
        ForwardingBase.writeHeader(parcel, 5, 4);
        parcel.writeInt(1);
        ForwardingBase.finishObject(parcel, header);
        // A trailing long past the object's end must not be read as a field.
        parcel.writeLong(-1);
        parcel.setDataPosition(0);
        // Only field 5 is set, so live is true and the rest keep their defaults.
        assertEquals(new LiveSeekableRange(0, 0, false, true), LiveSeekableRange.CREATOR.createFromParcel(parcel));
    }

    @Test
    public void scheduledFutureRunsWaitsAndCancels() throws Exception {
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        ListenableTask soon = new ListenableTask(() -> "done");
        ScheduledListenableFuture future = new ScheduledListenableFuture(soon, executor.schedule(soon, 1, TimeUnit.MILLISECONDS));
        // get waits on the task's latch, so it returns once the executor has run the task.
        assertEquals("done", future.get());
        assertTrue(future.isDone());
        // Cancelling a finished task reports false.
        assertFalse(future.cancel(true));
        ListenableTask late = new ListenableTask(() -> "late");
        future = new ScheduledListenableFuture(late, executor.schedule(late, 1, TimeUnit.HOURS));
        // A one-hour delay still has more than 50 minutes left.
        assertTrue(future.getDelay(TimeUnit.MINUTES) > 50);
        // The task itself times out while it waits to be scheduled.
        assertThrows(TimeoutException.class, () -> late.get(10, TimeUnit.MILLISECONDS));
        assertTrue(future.cancel(false));
        assertTrue(future.isCancelled());
        // Cancelling must also cancel the executor's scheduled entry.
        assertTrue(future.scheduled.isCancelled());
        assertThrows(CancellationException.class, future::get);
        ListenableTask failing = new ListenableTask(() -> {
            throw new IllegalStateException("broken");
        });
        // Runs directly on the test thread; the exception is stored, not thrown.
        failing.run();
        assertEquals("broken", assertThrows(CompletionException.class, failing::get).getCause().getMessage());
        executor.shutdownNow();
    }

    @Test
    public void messagesRegisterAndDescribeTheirDefaults() {
        for (ProtoLiteMessage message : new ProtoLiteMessage[] {new StreamSettings(), new TextMessage()}) {
            // Code 6 returns the default instance, which must be the one registered for the class.
            ProtoLiteMessage defaultInstance = (ProtoLiteMessage) message.dynamicMethod(6, null);
            assertSame(defaultInstance, ProtoLiteMessage.DEFAULT_INSTANCES.get(message.getClass()));
            // Code 1 answers byte 1, codes 3 and 5 wrap the default instance, and code 4 returns a
            // new instance of the same class.
            assertEquals((byte) 1, message.dynamicMethod(1, null));
            assertSame(defaultInstance, ((MessageLayoutInfo) message.dynamicMethod(3, null)).defaultInstance);
            assertNotSame(defaultInstance, message.dynamicMethod(4, null));
            assertSame(message.getClass(), message.dynamicMethod(4, null).getClass());
            assertSame(defaultInstance, ((DefaultInstanceBuilder) message.dynamicMethod(5, null)).defaultInstance);
        }
    }
}
