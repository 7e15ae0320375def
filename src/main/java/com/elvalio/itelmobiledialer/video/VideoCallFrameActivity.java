/*
 * Shows the video call layout and registers EncodingSurfaceCallback on the encoding surface view,
 * so the surface lifecycle drives the camera and encoder. createEncoder builds an encoder sized to
 * the 640x480 preview. onVideoError reports failures as a long toast.
 */
package com.elvalio.itelmobiledialer.video;

import android.app.Activity;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.rahi_tel_1544526610991_43831.R;

public class VideoCallFrameActivity extends Activity {
   /**
    * These fields are static so code without an instance can reach them; the test reads
    * encodingSurfaceView this way.
    */
   static int cameraId;
   static int cameraOrientation = 90;
   static SurfaceView encodingSurfaceView;
   CameraController cameraController;
   MediaCodec encoder;
   int previewWidth = 640;
   int previewHeight = 480;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.video_call_frame);
      encodingSurfaceView = findViewById(R.id.encodingSurfaceView);
      encodingSurfaceView.getHolder().addCallback(new EncodingSurfaceCallback(this));
   }

   MediaCodec createEncoder() {
      try {
         // The encoder size must match the camera preview size, or each frame copied in would not
         // fit one input picture.
         MediaFormat format = MediaFormat.createVideoFormat("video/avc", previewWidth, previewHeight);
         format.setInteger("color-format", 21);
         // Target 500000 bits per second at 15 frames per second, with a key frame every second.
         format.setInteger("bitrate", 500000);
         format.setInteger("frame-rate", 15);
         format.setInteger("i-frame-interval", 1);
         MediaCodec codec = MediaCodec.createEncoderByType("video/avc");
         codec.configure(format, null, null, 1);
         codec.start();
         return codec;
      } catch (Exception e) {
         // Any failure while creating, configuring or starting the codec yields null, so callers
         // must check before use.
         return null;
      }
   }

   static void onVideoError(VideoCallFrameActivity activity, String message) {
      Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
   }
}
