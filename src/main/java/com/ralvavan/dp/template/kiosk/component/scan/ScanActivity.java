/*
 * Collects a code from a text field. When the code parses, the screen finishes with RESULT_OK and
 * an intent holding the issue id and a ReaderLocation; when it doesn't, the screen stays open with
 * an error on the field.
 */
package com.ralvavan.dp.template.kiosk.component.scan;

import Chinese.character.evolution.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralvavan.dp.reader.model.locations.ReaderLocation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Scans a code that opens an issue at a page. The camera is a device: a text field stands in for
 * it, and takes the code as "ISSUE_ID" or "ISSUE_ID:PAGE" (page 1 when none is given).
 */
public class ScanActivity extends Activity
{
    public static final String RESULT_EXTRA_ISSUEID = "RESULT_EXTRA_ISSUEID";
    public static final String RESULT_EXTRA_LOCATION = "RESULT_EXTRA_LOCATION";

    private EditText _code;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        _code = new EditText(this);
        _code.setHint(R.string.scan_hint);
        Button scan = new Button(this);
        scan.setText(R.string.scan);
        scan.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Surrounding whitespace is trimmed first, so a blank entry counts as empty and
                // fails.
                onScanned(_code.getText().toString().trim());
            }
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(_code);
        layout.addView(scan);
        setContentView(layout);
    }

    private void onScanned(String code)
    {
        // The whole code must match: one or more characters other than a colon, then optionally a
        // colon and a page whose first digit is 1 to 9; abc:4 gives abc at page 4, abc gives page
        // 1, and an empty code, abc:0 or abc: fails.
        Matcher scanned = Pattern.compile("([^:]+)(?::([1-9][0-9]*))?").matcher(code);
        if (!scanned.matches())
        {
            _code.setError(getString(R.string.scan_error_empty));
            return;
        }

        Intent result = new Intent();
        result.putExtra(RESULT_EXTRA_ISSUEID, scanned.group(1));
        result.putExtra(RESULT_EXTRA_LOCATION, new ReaderLocation(scanned.group(2) == null ? 1 : Integer.parseInt(scanned.group(2))));
        setResult(RESULT_OK, result);
        finish();
    }
}
