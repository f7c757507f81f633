/*
 * Shows a borderless, untitled confirmation dialog with a yes and a cancel text view, and reports
 * the user's answer to the hosting activity. Tapping yes sends true and tapping cancel sends
 * false; each then dismisses the dialog. Cancelling by back press or an outside touch sends false
 * through onCancel instead. The host is reached through getActivity() and cast, so it must be a
 * RegisterActivity for taps and a ConfirmSubmissionListener for cancel, or the cast throws.
 */
package com.velvibex.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.velvibex.R;
import com.velvibex.main.RegisterActivity;

public class AlertDailogForRegistration extends DialogFragment implements View.OnClickListener {


    /**
     * Callback that receives the answer: true for yes, false for cancel or any dismissal by
     * cancelling.
     */
    public interface ConfirmSubmissionListener {
         void onConfirmation(boolean confirm);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here rather than in onCreateView, because DialogFragment builds
        // its dialog from the style before the view is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_No_Border);
    }

    public static AlertDailogForRegistration newInstance(String title,
                                                     ConfirmSubmissionListener activity) {
        AlertDailogForRegistration frag = new AlertDailogForRegistration();
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.register_dailog, container, false);

        TextView yes_tv = (TextView) view.findViewById(R.id.yes_tv);
        TextView cancel_tv = (TextView) view.findViewById(R.id.cancel_tv);

        yes_tv.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);
        return view;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.yes_tv:

                ((RegisterActivity) getActivity()).onConfirmation(true);
                // dismiss() does not run onCancel, so a tap reports exactly one answer.
                getDialog().dismiss();

                break;

            case R.id.cancel_tv:
                ((RegisterActivity) getActivity()).onConfirmation(false);
                getDialog().dismiss();
                break;

        }


    }
    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs when the dialog is cancelled rather than dismissed, so back or outside-touch
        // dismissal still reports false.
        super.onCancel(dialog);
        ((ConfirmSubmissionListener) getActivity()).onConfirmation(false);
    }
}
