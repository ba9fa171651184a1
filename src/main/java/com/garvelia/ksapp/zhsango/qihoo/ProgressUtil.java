/*
 * Static helpers that create, show, retitle and dismiss ProgressDialog instances, catching
 * exceptions so that callers get null instead of a crash. Each show variant builds a
 * non-cancelable dialog and returns it. The caller keeps that reference and later passes it to
 * setText or dismiss, and both of those accept null.
 */
package com.garvelia.ksapp.zhsango.qihoo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;

public class ProgressUtil {
	/**
	 * Shows a titled, non-cancelable dialog from literal strings. If construction or show throws,
	 * the stack trace is printed and null is returned, so callers must null-check the result.
	 */
	public static ProgressDialog show(Context context, String title, String message) {
		ProgressDialog progressDialog = null;
		try {
			progressDialog = new ProgressDialog(context);
			progressDialog.setTitle(title);
			progressDialog.setMessage(message);
			// The back key and outside touches cannot close the dialog, so it stays until dismiss
			// is called.
			progressDialog.setCancelable(false);
			progressDialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
			progressDialog = null;
		}
		return progressDialog;
	}
	/**
	 * Works like the string overload, but title and message are resource ids. An unknown id makes
	 * setTitle or getText throw, which lands in the catch and yields null.
	 */
	public static ProgressDialog show(Context context, int title, int message) {
		ProgressDialog progressDialog = null;
		try {
			progressDialog = new ProgressDialog(context);
			progressDialog.setTitle(title);
			progressDialog.setMessage(context.getText(message));
			progressDialog.setCancelable(false);
			progressDialog.show();

		} catch (Exception ex) {
			ex.printStackTrace();
			progressDialog = null;
		}
		return progressDialog;
	}
	/**
	 * Replaces only the parts that are non-null. Passing null for title keeps the current title,
	 * and a null dialog makes the call a no-op.
	 */
	public static void setText(ProgressDialog progressDialog, String title, String message) {
		if (progressDialog != null) {
			if (title != null) {
				progressDialog.setTitle(title);
			}
			if (message != null) {
				progressDialog.setMessage(message);
			}
		}
	}
	/**
	 * Dismisses only when the dialog exists, is showing and still has a window, and any exception
	 * from dismiss is caught and printed.
	 */
	public static void dismiss(ProgressDialog progressDialog) {
		if (progressDialog != null
				&& progressDialog.isShowing()
				&& progressDialog.getWindow() != null
				) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * This resource-id overload also installs a cancel listener. Because the dialog is
     * non-cancelable, the listener runs only when cancel() is called on it explicitly.
     */
    public static ProgressDialog show(Context context, int title, int message,
	    OnCancelListener onCancelListener) {
	ProgressDialog progressDialog = null;
	try {
	    progressDialog = new ProgressDialog(context);
	    progressDialog.setTitle(title);
	    progressDialog.setMessage(context.getText(message));
	    progressDialog.setCancelable(false);
	    progressDialog.setOnCancelListener(onCancelListener);
	    progressDialog.show();
	} catch (Exception ex) {
	    ex.printStackTrace();
	    progressDialog = null;
	}
	return progressDialog;
    }

    /**
     * Same as the three-argument setText, with an optional cancel listener that replaces the
     * current one only when it is non-null.
     */
    public static void setText(ProgressDialog progressDialog, String title,
	    String message, OnCancelListener onCancelListener) {
	if (progressDialog != null) {
	    if (onCancelListener != null) {
		progressDialog.setOnCancelListener(onCancelListener);
	    }
	    if (title != null) {
		progressDialog.setTitle(title);
	    }
	    if (message != null) {
		progressDialog.setMessage(message);
	    }
	}
    }
}
