/*
 * Shows toasts from the default_toast_ layout: text-only ones near the bottom through one shared
 * Toast, and an icon variant centred in a fresh Toast on each call. showMyToast keeps a toast
 * visible longer by reshowing it on a Timer until a cancel task stops both. A private helper
 * writes an exception's stack traces to a timestamped text file under SAVEPATH and returns its
 * name.
 */
package com.peldatro.wight;

import android.content.Context;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velsania.wikibit.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class DefaultToast {
    public static final String APPPACKAGE = "waihuitianyan_guoji";
    private static Toast toastStart;
    /**
     * Absolute path on external storage, built from APPPACKAGE and ending in a slash so file names
     * can be appended.
     */
    public final static String SAVEPATH = "/sdcard/crash/" + APPPACKAGE
            + "/";


    private static DateFormat formatter = new SimpleDateFormat(
            "yyyy-MM-dd-HH-mm-ss");

    /**
     * Returns the file name even when storage is not mounted and nothing was written, and returns
     * null when creating or writing the file throws.
     */
    private static String saveCrashInfo2File(Exception ex) {
        StringBuffer sb = new StringBuffer();

        final Writer writer = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();

        // Walks the cause chain to its end, printing each cause's trace into the same writer.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();

        sb.append(result);
        FileOutputStream fos = null;
        try {
            long timestamp = System.currentTimeMillis();

            Date date = new Date();
            // The seconds-level timestamp is followed by the epoch milliseconds, so two crashes in
            // the same second get different names.
            String fileName = "crash-" + formatter.format(date) + "-" + timestamp
                    + ".txt";

            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                File file = new File(SAVEPATH);
                if (!file.exists()) {
                    file.mkdirs();
                }
                fos = new FileOutputStream(SAVEPATH + fileName);
                fos.write(sb.toString().getBytes());
            }
            return fileName;
        } catch (Exception e) {

        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    fos = null;
                }
            }
        }
        return null;

    }

    public static void shortToast(Context context, String msg) {
        if (context == null) return;
        if (LayoutInflater.from(context) == null) return;
        // The Toast is created once from the first context given and then reused; later calls
        // replace its view and duration before showing it again.
        if(toastStart==null)
            toastStart = new Toast(context);
        // Placed 150 px above the bottom edge.
        toastStart.setGravity(Gravity.BOTTOM, 0, 150);
        LayoutInflater inflater =LayoutInflater.from(context);
        View default_toast_=inflater.inflate(R.layout.default_toast_, null);
        TextView toast_message=default_toast_.findViewById(R.id.toast_message);
        ImageView image=default_toast_.findViewById(R.id.image);
        image.setVisibility(View.GONE);
        toast_message.setText(msg);
        toastStart.setView(default_toast_);
        toastStart.setDuration(Toast.LENGTH_SHORT);
        toastStart.show();
    }




    public static void shortToastImage(Context context, String msg,int type ) {
        if(context==null)return;
        if(LayoutInflater.from(context)==null)return;
        LayoutInflater inflater =LayoutInflater.from(context);
        View default_toast_=inflater.inflate(R.layout.default_toast_, null);
        TextView toast_message=default_toast_.findViewById(R.id.toast_message);
        ImageView image=default_toast_.findViewById(R.id.image);
        image.setVisibility(View.VISIBLE);
        toast_message.setText(msg);

        // Type 1 shows the k_right icon, and any other value shows k_cuo.
        if(type==1){
            image.setImageResource(R.drawable.k_right);
        }else{
            image.setImageResource(R.drawable.k_cuo);
        }

        // A new Toast on each call, separate from the toastStart instance used by shortToast and
        // longToast.
        Toast toast= new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(default_toast_);
        toast.show();
    }


    public static void longToast(Context context, String msg) {
        if (context == null) return;
        if (LayoutInflater.from(context) == null) return;
        if(toastStart==null)
                toastStart = new Toast(context);
        toastStart.setGravity(Gravity.BOTTOM, 0, 150);
        LayoutInflater inflater =LayoutInflater.from(context);
        View default_toast_=inflater.inflate(R.layout.default_toast_, null);
        TextView toast_message=default_toast_.findViewById(R.id.toast_message);
        ImageView image=default_toast_.findViewById(R.id.image);
        image.setVisibility(View.GONE);
        toast_message.setText(msg);
        toastStart.setView(default_toast_);
        toastStart.setDuration(Toast.LENGTH_LONG);
        toastStart.show();
    }


    /**
     * Shows the toast at once and again every 4000 ms until cnt ms have passed, then cancels both
     * the toast and the timer: cnt 10000 shows it at 0, 4000 and 8000 and stops at 10000. A
     * negative cnt makes schedule throw.
     */
    public static void showMyToast(final Toast toast, final int cnt) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                toast.show();
            }
        }, 0, 4000);
        timer.schedule(new TimerTask() {
            public void run() {
                toast.cancel();
                timer.cancel();
            }
        }, cnt);
    }
}
