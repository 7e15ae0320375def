/*
 * Connects the local camera preview surface to the camera and video encoder held by the owning
 * activity. When the surface is created, it opens and configures a camera only if the activity has
 * no controller or no camera is open, then builds an encoder, attaches it to the camera and starts
 * the preview on this surface. Any failure along that path finishes the activity. When the surface
 * is destroyed, it releases the camera and then stops and releases the encoder, both of which are
 * fields shared with the activity.
 */
package com.elvalio.itelmobiledialer.video;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.rahi_tel_1544526610991_43831.R;

final class EncodingSurfaceCallback implements SurfaceHolder.Callback {
   final VideoCallFrameActivity activity;

   EncodingSurfaceCallback(VideoCallFrameActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void surfaceCreated(SurfaceHolder holder) {
      Log.i("encodingCallback", "surfaceCreated");
      // A camera that is still open from an earlier surface is reused, skipping the open and
      // configure steps.
      if(this.activity.cameraController == null || !CameraController.isCameraOpen()) {
         this.activity.cameraController = new CameraController(this.activity.getApplicationContext());
         // Use the second camera when present, otherwise fall back to the first and hide the switch button
         if(CameraController.hasCamera(1)) {
            VideoCallFrameActivity.cameraId = 1;
         } else {
            VideoCallFrameActivity.cameraId = 0;
            this.activity.findViewById(R.id.cameraSwitchButton).setVisibility(View.GONE);
         }

         // Returning right after finish() keeps the code below from building an encoder for a
         // camera that never opened.
         if(!this.activity.cameraController.openCamera(VideoCallFrameActivity.cameraId, VideoCallFrameActivity.cameraOrientation)) {
            Log.e("Camera", "Failed to open camera");
            this.activity.finish();
            return;
         }

         if(!this.activity.cameraController.configurePreview(this.activity.previewWidth, this.activity.previewHeight)) {
            Log.e("Camera", "Failed to access camera");
            this.activity.finish();
            return;
         }
      }

      // A new encoder is built on every surface creation, even when the existing camera was
      // reused.
      activity.encoder = this.activity.createEncoder();
      if(activity.encoder == null) {
         Log.e("VideoCallFrameActivity", "Encoder is null! Exiting...");
         Toast.makeText(this.activity.getApplicationContext(), "Video not available! Encoder is null.", Toast.LENGTH_LONG).show();
         this.activity.finish();
      } else {
         Log.d("VideoCallFrameActivity", "encodingCallback surfaceCreated");

         try {
            // The encoder is handed to the camera before the display is set and the preview
            // starts.
            this.activity.cameraController.setEncoder(activity.encoder);
            this.activity.cameraController.setPreviewDisplay(holder);
            this.activity.cameraController.startPreview();
         } catch (Exception e) {
            e.printStackTrace();
            this.activity.finish();
         }

      }
   }

   @Override
   public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      Log.d("VideoCallFrameActivity", "encodingCallback surfaceChanged");
      // setZOrderOnTop places this surface above the activity's window on each surface change.
      VideoCallFrameActivity.encodingSurfaceView.setZOrderOnTop(true);
   }

   @Override
   public final void surfaceDestroyed(SurfaceHolder holder) {
      Log.w("VideoCallFrameActivity", "encodingCallback surfaceDestroyed");

      try {
         if(this.activity.cameraController != null) {
            this.activity.cameraController.release();
         }

         // Any exception from releasing the camera skips this encoder cleanup and reports a video
         // error with an empty message.
         if(activity.encoder != null) {
            activity.encoder.stop();
            activity.encoder.release();
         }
      } catch (Exception e) {
         e.printStackTrace();
         VideoCallFrameActivity.onVideoError(this.activity, "");
      }

   }
}
