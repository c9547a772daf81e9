package com.bridarix.chartbreakrquiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * The implementation of the confirmation dialog asking for consent to
 * consume the requested help.
 */
public class SolveDialogFragment extends DialogFragment {
	
	DialogResultListener listener;
	
    /**
     * The cast happens once on attach. A host that does not implement DialogResultListener fails
     * here with a ClassCastException naming that host.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            // Keep the host activity as listener so we can send events to it
            listener = (DialogResultListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement DialogResultListener");
        }
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	
        // Set up the resources to be used for the dialog
        int mode = getArguments().getInt("MODE");

        // Build the (modal) dialog window
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Mode 0 selects the level message and any other value selects the letter message. The
        // same mode is handed to SolveConfirmListener. The no button only gets NoOpDialogListener.
        builder.setMessage(mode == 0 ? R.string.solve_level : R.string.solve_letter)
	               .setPositiveButton(R.string.yes, new SolveConfirmListener(this, mode))
	               .setNegativeButton(R.string.no, new NoOpDialogListener(this));
        return builder.create();
    }
}
