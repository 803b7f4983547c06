package com.ralvavan.dp.kioskwidgets.redeem;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralvavan.dp.connection.error.ConnectionError;
import com.ralvavan.dp.kioskkit.listener.KioskKitVoucherListener;

/**
 * Stand-in for the kiosk widgets' redeem dialog. The voucher service is billing: this stand-in
 * refuses every code, unless a test's own call makes it accept them.
 */
public class RedeemDialogFragment extends DialogFragment
{
    private static boolean _voucherServiceAccepting;

    private KioskKitVoucherListener _listener;

    /** For tests only. */
    public static void setVoucherServiceAccepting(boolean accepting)
    {
        _voucherServiceAccepting = accepting;
    }

    public void setKioskKitVoucherListener(KioskKitVoucherListener listener)
    {
        _listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final EditText code = new EditText(getActivity());
        code.setHint("Voucher code");
        Button redeem = new Button(getActivity());
        redeem.setText("Redeem");
        redeem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String voucher = code.getText().toString().trim();
                if (voucher.isEmpty())
                {
                    code.setError("Enter a voucher code");
                }
                else if (_voucherServiceAccepting)
                {
                    dismiss();
                    _listener.onUseVoucherCompleted(voucher);
                }
                else
                {
                    code.setError("This voucher is refused");
                    _listener.onUseVoucherFailed(voucher, new ConnectionError("Voucher refused"));
                }
            }
        });

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(code);
        layout.addView(redeem);
        return layout;
    }
}
