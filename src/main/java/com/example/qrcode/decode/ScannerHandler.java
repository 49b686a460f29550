/*
 * Three states gate the frame requests: PREVIEW while a frame is outstanding or being decoded,
 * SUCCESS after a result until scanning resumes, and DONE after quitSynchronously. DECODE and QUIT
 * go to the decode thread's handler, while DECODE_SUCCEEDED and DECODE_FAILED come back to this
 * main-looper handler. Each restartPreview call creates its own ZXing reader, which is used only
 * on the decode thread.
 */
package com.example.qrcode.decode;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.example.qrcode.ScannerActivity;
import com.example.qrcode.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描流程：相机预览帧交给解码线程（ZXing），结果回到主线程交给 ScannerActivity。
 * 解码成功调用 handDecode(Result)，需调用 restartPreviewAndDecode() 继续；
 * 一帧中没有码调用 handDecodenoData()，并自动解下一帧。
 */
public class ScannerHandler extends Handler {

    private static final int DECODE = 1;
    private static final int QUIT = 2;
    private static final int DECODE_SUCCEEDED = 3;
    private static final int DECODE_FAILED = 4;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final ScannerActivity activity;
    private final CameraManager cameraManager;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private State state;

    public ScannerHandler(ScannerActivity activity, Collection<BarcodeFormat> decodeFormats, String characterSet,
                          CameraManager cameraManager) {
        // Bound to the main looper, so the activity callbacks run on the UI thread whichever
        // thread constructs it.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        restartPreview(decodeFormats, characterSet);
    }

    /**
     * 开启解码线程和预览，开始解码（quitSynchronously 之后可再次调用）
     */
    public void restartPreview(Collection<BarcodeFormat> decodeFormats, String characterSet) {
        final MultiFormatReader reader = new MultiFormatReader();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Null or empty formats leave POSSIBLE_FORMATS unset, so the reader tries its default set
        // of formats.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread = new HandlerThread("DecodeThread");
        decodeThread.start();
        // Created after start() so that getLooper returns the running thread's looper; decode work
        // and QUIT both run on that thread.
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    decode(reader, (byte[]) msg.obj, msg.arg1, msg.arg2);
                } else if (msg.what == QUIT) {
                    Looper.myLooper().quit();
                }
            }
        };
        // Starting in SUCCESS lets the restartPreviewAndDecode call below pass its check and issue
        // the first frame request.
        state = State.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    /**
     * 在解码线程中解扫描框内的数据
     */
    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        Result rawResult = null;
        Rect rect = cameraManager.getFramingRectInPreview();
        // Falls back to the whole frame when there is no preview rectangle or when it does not fit
        // inside a frame of this size.
        if (rect == null || !new Rect(0, 0, width, height).contains(rect)) {
            rect = new Rect(0, 0, width, height);
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                rect.left, rect.top, rect.width(), rect.height(), false);
        try {
            rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            // 这一帧没有码
        } finally {
            // Resetting in finally clears the reader's state after decodeWithState, whether or not
            // a code was found.
            reader.reset();
        }
        if (rawResult != null) {
            // Posted to this handler, so the result is handled on the main thread.
            obtainMessage(DECODE_SUCCEEDED, rawResult).sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DECODE_SUCCEEDED:
                state = State.SUCCESS;
                activity.handDecode((Result) msg.obj);
                break;
            case DECODE_FAILED:
                state = State.PREVIEW;
                activity.handDecodenoData();
                // Checked again because handDecodenoData may call quitSynchronously, which sets
                // DONE; in that case no further frame is requested.
                if (state == State.PREVIEW) {
                    cameraManager.requestPreviewFrame(decodeHandler, DECODE);
                }
                break;
        }
    }

    /**
     * 停止预览和解码线程
     */
    public void quitSynchronously() {
        // DONE makes restartPreviewAndDecode a no-op until restartPreview runs again.
        state = State.DONE;
        // stopPreview also drops the outstanding frame request, so the camera posts no more DECODE
        // messages.
        cameraManager.stopPreview();
        decodeHandler.obtainMessage(QUIT).sendToTarget();
        try {
            // 最多等半秒
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Results the decode thread posted before it quit are discarded, so the activity gets no
        // callback after shutdown.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    /**
     * 解码成功后继续解下一帧
     */
    public void restartPreviewAndDecode() {
        // Acts only after a result or from restartPreview; in PREVIEW or DONE it does nothing, so
        // repeated calls cannot stack frame requests.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
            activity.drawViewfinder();
        }
    }
}
