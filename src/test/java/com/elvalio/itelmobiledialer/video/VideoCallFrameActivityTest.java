/*
 * Registers a fake encoder that counts each input and one fake camera, then builds the activity
 * and drives its surface callback by hand. It checks that a preview frame reaches the encoder
 * while the surface exists and no longer does after the surface is destroyed.
 */
package com.elvalio.itelmobiledialer.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.rahi_tel_1544526610991_43831.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoCallFrameActivityTest {
   @Test
   public void cameraFeedsEncoderUntilDestroyed() {
      // A one-element array lets the lambda increment a count the test can read.
      int[] frames = {0};
      ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(9, 9, (in, out) -> frames[0]++));
      ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
      var activity = Robolectric.setupActivity(VideoCallFrameActivity.class);
      var holder = shadowOf(VideoCallFrameActivity.encodingSurfaceView).getFakeSurfaceHolder();
      var callback = holder.getCallbacks().iterator().next();
      callback.surfaceCreated(holder);
      assertFalse(activity.findViewById(R.id.cameraSwitchButton).isShown());
      // Reflection is needed because the controller does not expose its camera. The shadow is kept
      // so frames can still be pushed after release.
      var camera = shadowOf((Camera)ReflectionHelpers.getStaticField(CameraController.class, "camera"));
      assertTrue(camera.isPreviewing());
      camera.invokePreviewCallback(new byte[5]);
      assertEquals(1, frames[0]);
      callback.surfaceDestroyed(holder);
      assertFalse(CameraController.isCameraOpen());
      // release cleared the preview callback, so this frame must leave the count at 1.
      camera.invokePreviewCallback(new byte[5]);
      assertEquals(1, frames[0]);
   }
}
