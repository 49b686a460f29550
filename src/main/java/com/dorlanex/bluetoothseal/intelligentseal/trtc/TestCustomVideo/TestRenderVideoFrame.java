/*
 * Renders SDK video frames itself. Each I420 frame is converted pixel by pixel to ARGB, copied
 * into a reused bitmap and drawn stretched over the whole TextureView canvas. start attaches the
 * target view, and stop detaches it and recycles the bitmap. All three entry points are
 * synchronized, so stop cannot recycle the bitmap while a frame is being drawn.
 */
package com.dorlanex.bluetoothseal.intelligentseal.trtc.TestCustomVideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.TextureView;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

/**
 * 自定义渲染：把 SDK 回调的 I420 视频帧转成位图画到 TextureView 上
 */
public class TestRenderVideoFrame implements TRTCCloudListener.TRTCVideoRenderListener {

    private TextureView mTextureView;
    private Bitmap mBitmap;
    private int[] mPixels;
    private final Rect mDst = new Rect();

    public TestRenderVideoFrame(Context context) {
    }

    public synchronized void start(TextureView textureView) {
        mTextureView = textureView;
    }

    public synchronized void stop() {
        mTextureView = null;
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    @Override
    public synchronized void onRenderVideoFrame(String userId, int streamType, TRTCCloudDef.TRTCVideoFrame frame) {
        // Frames are dropped while no view is attached or its surface is not ready, and whenever
        // the pixel format is not I420.
        if (mTextureView == null || !mTextureView.isAvailable() || frame.data == null
                || frame.pixelFormat != TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_I420) {
            return;
        }
        int w = frame.width;
        int h = frame.height;
        // Reallocated only when the frame size changes, including on the first frame after stop.
        if (mBitmap == null || mBitmap.getWidth() != w || mBitmap.getHeight() != h) {
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mPixels = new int[w * h];
        }
        i420ToArgb(frame.data, w, h, mPixels);
        mBitmap.setPixels(mPixels, 0, w, 0, 0, w, h);
        Canvas canvas = mTextureView.lockCanvas();
        if (canvas != null) {
            mDst.set(0, 0, canvas.getWidth(), canvas.getHeight());
            canvas.drawBitmap(mBitmap, null, mDst, null);
            mTextureView.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * I420：Y 平面 w*h，之后 U、V 平面各 (w/2)*(h/2)
     */
    private static void i420ToArgb(byte[] data, int w, int h, int[] out) {
        int uOffset = w * h;
        // Example for 640x360: U starts at 230400, and V at 230400 + 320*180 = 288000.
        int vOffset = uOffset + (w / 2) * (h / 2);
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int y = data[j * w + i] & 0xff;
                // Each chroma sample covers a 2x2 pixel block; for example, pixel (5, 3) at width
                // 640 reads sample 1*320 + 2 = 322.
                int c = (j / 2) * (w / 2) + i / 2;
                int u = (data[uOffset + c] & 0xff) - 128;
                int v = (data[vOffset + c] & 0xff) - 128;
                // Full-range BT.601 coefficients with U and V centered on 128. Results are
                // clamped; for example, y 250 with v 100 gives 390, which is stored as 255.
                int r = clamp(y + (int) (1.402f * v));
                int g = clamp(y - (int) (0.344f * u + 0.714f * v));
                int b = clamp(y + (int) (1.772f * u));
                out[j * w + i] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
    }

    private static int clamp(int x) {
        return x < 0 ? 0 : (x > 255 ? 255 : x);
    }
}
