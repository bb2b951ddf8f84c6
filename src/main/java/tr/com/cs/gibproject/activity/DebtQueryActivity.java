/*
 * Collects an identity number, a birth date and one of two extra verification inputs, checks them,
 * and then runs a background debt query whose response either opens a detail screen or shows a
 * message in a green dialog. onCreate wires every listener: the date dialog fills the year, month
 * and day fields, and the two mode buttons switch dogrulamaEkMethod and which input fields are
 * enabled. The query button builds birthdate and starts AsyncTaskClassDebtQuery. That task hashes
 * the inputs, calls the request object, and leaves the response in nativeResult for onPostExecute
 * to route. A first-run information dialog appears while CountModel's count is zero.
 */
package tr.com.cs.gibproject.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import tr.com.cs.gibproject.R;
import tr.com.cs.gibproject.domain.CountModel;
import tr.com.cs.gibproject.domain.DebtQueryModel;
import tr.com.cs.gibproject.domain.DebtQueryResult;
import tr.com.cs.gibproject.domain.NativeResult;
import tr.com.cs.gibproject.request.IDebtQueryRequest;
import tr.com.cs.gibproject.request.IRequestFactory;
import tr.com.cs.gibproject.request.RequestFactoryProducer;

/**
 * Single screen whose fields carry state between the UI listeners and the background task, so the
 * listeners and the task share the same values.
 */
public class DebtQueryActivity extends ActionBarActivity {

    Button buttonQuery, buttonOk, buttonShowOneTime, buttonFamilyTc, buttonmMotherSurnameCharacter;
    EditText editTextTc, editTextFamilyNo, editTextFirstCharacter, editTextSecondCharacter, txt_birthDatePicker;
    ProgressWheel progressWheel;
    /**
     * Holds "0" while the family-number mode is selected and "1" after the
     * mother-surname-character button is pressed; it is sent unchanged as the seventh request
     * argument.
     */
    String dogrulamaEkMethod = "0";
    String code = "";
    /**
     * Only the "show one time" button increments this and pushes it to CountModel, so a fresh
     * activity writes 1 there. Later onCreate calls then skip the first-run dialog as long as
     * CountModel keeps that value.
     */
    int count = 0;
    TextView textViewError;
    ArrayList<DebtQueryResult> debtQueryList;
    /**
     * Filled in doInBackground with the hex MD5 of the concatenated inputs and read in the same
     * method right after.
     */
    StringBuilder hexString;
    /**
     * Response of the last query, written in doInBackground and read in onPostExecute; null sends
     * the flow to the connection/technical error branch.
     */
    NativeResult nativeResult;
    private Toolbar toolbar;
    AlertDialog alert;
    Context context;
    /**
     * Seeds each date dialog's initial date and is replaced on every confirmed pick, so the next
     * dialog reopens on the last chosen date.
     */
    Calendar mCalendar = Calendar.getInstance();
    /**
     * year, month and day stay 0 until a date is confirmed; month is stored 1-based.
     */
    int year;
    int month;
    int day;
    /**
     * Query form of the date, yyyyMMdd, rebuilt on every query click from year, month and day.
     */
    String birthdate;
    static final int DIALOG_ID = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window.setStatusBarColor exists only from API 21, so older devices keep the default
        // status bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.screen_green));
        }
        setContentView(R.layout.activity_loan_query);

        txt_birthDatePicker = (EditText) findViewById(R.id.txt_datePicker);

        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        // Stays hidden until the task's onPreExecute shows it.
        progressWheel.setVisibility(View.INVISIBLE);

        buttonFamilyTc = (Button) findViewById(R.id.buttonFamilyTc);
        buttonmMotherSurnameCharacter = (Button) findViewById(R.id.buttonMotherSurnameCharacter);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setTitle("");

        context = getApplicationContext();

        toolbar.setBackgroundResource(R.mipmap.debtquery_topbg);

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        editTextTc = (EditText) findViewById(R.id.editTextTc);
        editTextFamilyNo = (EditText) findViewById(R.id.editTextFamilyNo);
        editTextFirstCharacter = (EditText) findViewById(R.id.editTextFirstCharacter);
        editTextSecondCharacter = (EditText) findViewById(R.id.editTextSecondCharacter);
        buttonQuery = (Button) findViewById(R.id.buttonQuery);

        // Starts in family-number mode, mirroring the buttonFamilyTc click handler;
        // dogrulamaEkMethod already defaults to "0", which matches this state.
        editTextFirstCharacter.setEnabled(false);
        editTextSecondCharacter.setEnabled(false);
        editTextFamilyNo.setEnabled(true);
        editTextFirstCharacter.setText("");
        editTextSecondCharacter.setText("");
        buttonFamilyTc.setBackgroundResource(R.mipmap.default_checkon);
        buttonmMotherSurnameCharacter.setBackgroundResource(R.mipmap.default_checkoff);
        editTextFamilyNo.setText("");
        editTextFirstCharacter.setText("");
        editTextSecondCharacter.setText("");
        editTextFamilyNo.setText("");

        txt_birthDatePicker.setTextIsSelectable(true);

        // A tap that first gives an EditText focus usually does not deliver a click, so the dialog
        // is also opened on focus gain. The click listener below handles later taps on the already
        // focused field.
        txt_birthDatePicker.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                if (hasFocus) {
                    final View dialogView = View.inflate(DebtQueryActivity.this, R.layout.dialog_date_picker, null);
                    final AlertDialog alertDialog = new AlertDialog.Builder(DebtQueryActivity.this).create();

                    DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.date_picker);
                    // Calendar.MONTH and DatePicker both use 0-based months, so the value passes
                    // through unchanged.
                    datePicker.init(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH), null);

                    dialogView.findViewById(R.id.date_time_set).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.date_picker);
                            // Confirming stores the pick in mCalendar and in the year/month/day
                            // fields. For example, 5 March 1990 gives getMonth() 2, stored as
                            // month 3.
                            mCalendar = new GregorianCalendar(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                            year = datePicker.getYear();
                            month = datePicker.getMonth() + 1;
                            day = datePicker.getDayOfMonth();

                            // Shows dd/MM/yyyy with zero padding, so 1990, 3, 5 displays as
                            // "05/03/1990". This text is only checked for emptiness; the query
                            // itself uses the numeric fields.
                            txt_birthDatePicker.setText(new StringBuilder().append((Integer.toString(day).toString().length() == 1 ? "0" + Integer.toString(day).toString() : Integer.toString(day).toString())).append("/").append(Integer.toString(month).toString().length() == 1 ? "0" + Integer.toString(month).toString() : Integer.toString(month).toString()).append("/").append(year).toString());
                            alertDialog.dismiss();

                        }
                    });
                    dialogView.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.setView(dialogView);
                    alertDialog.show();
                    // Removing the key listener stops keyboard editing, so after the dialog has
                    // opened once the field changes only through the dialog.
                    txt_birthDatePicker.setKeyListener(null);
                }
            }
        });

        // Same dialog flow as the focus listener, covering taps on a field that already has focus.
        txt_birthDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View dialogView = View.inflate(DebtQueryActivity.this, R.layout.dialog_date_picker, null);
                final AlertDialog alertDialog = new AlertDialog.Builder(DebtQueryActivity.this).create();

                DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.date_picker);
                datePicker.init(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH), null);

                dialogView.findViewById(R.id.date_time_set).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.date_picker);
                        mCalendar = new GregorianCalendar(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        year = datePicker.getYear();
                        month = datePicker.getMonth() + 1;
                        day = datePicker.getDayOfMonth();

                        txt_birthDatePicker.setText(new StringBuilder().append((Integer.toString(day).toString().length() == 1 ? "0" + Integer.toString(day).toString() : Integer.toString(day).toString())).append("/").append(Integer.toString(month).toString().length() == 1 ? "0" + Integer.toString(month).toString() : Integer.toString(month).toString()).append("/").append(year).toString());
                        alertDialog.dismiss();
                    }
                });
                dialogView.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.setView(dialogView);
                alertDialog.show();
                txt_birthDatePicker.setKeyListener(null);
            }
        });

        buttonFamilyTc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Family-number mode clears and disables both character fields but leaves any
                // typed family number in place.
                dogrulamaEkMethod = "0";
                editTextFirstCharacter.setEnabled(false);
                editTextSecondCharacter.setEnabled(false);
                editTextFamilyNo.setEnabled(true);
                editTextFirstCharacter.setText("");
                editTextSecondCharacter.setText("");
                buttonFamilyTc.setBackgroundResource(R.mipmap.default_checkon);
                buttonmMotherSurnameCharacter.setBackgroundResource(R.mipmap.default_checkoff);
            }
        });


        buttonmMotherSurnameCharacter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Character mode clears and disables the family-number field, so that field
                // contributes an empty string to the hash and the request.
                dogrulamaEkMethod = "1";
                editTextFirstCharacter.setEnabled(true);
                editTextSecondCharacter.setEnabled(true);
                editTextFamilyNo.setText("");
                editTextFamilyNo.setEnabled(false);
                buttonFamilyTc.setBackgroundResource(R.mipmap.default_checkoff);
                buttonmMotherSurnameCharacter.setBackgroundResource(R.mipmap.default_checkon);
            }
        });

        buttonQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built before validation. For example, 1990, 3, 5 becomes "19900305". The month
                // and day are padded to two digits, and the year is appended as is.
                birthdate = "" + year + "" + (Integer.toString(month).toString().length() == 1 ? "0" + Integer.toString(month).toString() : Integer.toString(month).toString()) + "" + (Integer.toString(day).toString().length() == 1 ? "0" + Integer.toString(day).toString() : Integer.toString(day).toString());
                // An empty field and a wrong length give the same message; only the length of 11
                // is checked here, not the characters.
                if (editTextTc.getText().toString().equals("")) {
                    showAlertDialogGreen("TCKN alanını lütfen doldurunuz.");
                } else if (editTextTc.getText().length() != 11) {
                    showAlertDialogGreen("TCKN alanını lütfen doldurunuz.");
                } else if (txt_birthDatePicker.getText().toString().equals("")) {
                    showAlertDialogGreen("Doğum Tarihi alanını lütfen doldurunuz.");
                } else {
                    // A new task is created on each click because an AsyncTask instance can be
                    // executed only once.
                    AsyncTaskClassDebtQuery asyncTaskClassDebtQuery = new AsyncTaskClassDebtQuery();
                    asyncTaskClassDebtQuery.execute();
                }

            }
        });


        // The first-run information dialog is shown only while the shared count is still 0.
        if (CountModel.getCount() == 0) {
            showInputDialog();
        }

        // Each input's hint is cleared while it has focus and its sample value is restored when
        // focus leaves.
        editTextTc.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editTextTc.setHint("");
                } else {
                    editTextTc.setHint("12312312312");
                }
            }
        });

        editTextFamilyNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editTextFamilyNo.setHint("");
                } else {
                    editTextFamilyNo.setHint("12312312312");
                }
            }
        });

        editTextFirstCharacter.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editTextFirstCharacter.setHint("");
                } else {
                    editTextFirstCharacter.setHint("X");
                }
            }
        });

        editTextSecondCharacter.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editTextSecondCharacter.setHint("");
                } else {
                    editTextSecondCharacter.setHint("X");
                }
            }
        });

    }


    /**
     * Builds a one-button dialog from a layout and puts the given text in it. The dialog and its
     * button are kept in the shared alert and buttonOk fields. The OK listener reads alert when
     * clicked, so it cancels whatever dialog that field holds then.
     */
    protected void showAlertDialogGreen(String errorString) {
        LayoutInflater li = LayoutInflater.from(this);
        View promptView = li.inflate(R.layout.alert_dialog_green, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView);
        buttonOk = (Button) promptView.findViewById(R.id.button);
        textViewError = (TextView) promptView.findViewById(R.id.textViewError);
        textViewError.setText(errorString);
        alert = alertDialogBuilder.create();
        // Any exception from show() is ignored, so a failed display does not crash the caller.
        try {
            alert.show();

        } catch (Exception e) {
        }
        buttonOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    alert.cancel();
                } catch (Exception e) {
                }
            }

        });
    }

    /**
     * First-run information dialog with two buttons. OK only closes it; "show one time" closes it
     * and records the count so that it is not shown again.
     */
    protected void showInputDialog() {

        LayoutInflater li = LayoutInflater.from(this);
        View promptView = li.inflate(R.layout.debt_query_dialog, null);
        buttonShowOneTime = (Button) promptView.findViewById(R.id.buttonShowOneTime);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView);
        buttonOk = (Button) promptView.findViewById(R.id.button);
        alert = alertDialogBuilder.create();
        try {
            alert.show();
        } catch (Exception e) {
        }
        buttonOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    alert.cancel();
                } catch (Exception e) {
                }
            }

        });
        buttonShowOneTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    alert.cancel();
                } catch (Exception e) {
                }
                count = count + 1;
                CountModel.setCount(count);
            }

        });

    }


    /**
     * Runs the query off the UI thread. onPreExecute shows the wheel and blocks touches, and
     * onPostExecute hides the wheel and clears the touch block in each of its three branches.
     */
    public class AsyncTaskClassDebtQuery extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressWheel.setVisibility(View.VISIBLE);
            // FLAG_NOT_TOUCHABLE blocks input to the window while the request runs, so fields
            // cannot change and the query cannot be started again until onPostExecute clears it.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        }

        @Override
        protected String doInBackground(String... strings) {
            IRequestFactory prodFactory = RequestFactoryProducer.getFactory();
            IDebtQueryRequest dreq = prodFactory.getDebtQueryRequest();
            // The hash input is TCKN, then family number, then the second character, then the
            // first character, then birthdate. In family mode the character fields are empty, and
            // in character mode the family number is empty.
            String dd = editTextTc.getText().toString() + editTextFamilyNo.getText().toString() + editTextSecondCharacter.getText().toString() + editTextFirstCharacter.getText().toString() + birthdate;

            try {
                // Create MD5 Hash
                MessageDigest digest = java.security.MessageDigest
                        .getInstance("MD5");
                // getBytes() without an argument uses the platform default charset.
                digest.update(dd.getBytes());
                byte messageDigest[] = digest.digest();

                // Create Hex String
                hexString = new StringBuilder();
                // Each byte is masked with 0xFF so that negative bytes do not sign-extend, then
                // padded to two characters. For example, 0x0A gives "a", which becomes "0a", and
                // the 16 digest bytes become 32 lowercase hex characters.
                for (int i = 0; i < messageDigest.length; i++) {
                    String h = Integer.toHexString(0xFF & messageDigest[i]);
                    while (h.length() < 2)
                        h = "0" + h;
                    hexString.append(h);
                }

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            String securityValue = hexString.toString();

            // The hash and the raw inputs are passed together. The "1" argument is a fixed value
            // sent on every query.
            nativeResult = dreq.getDebtQueryRequest(securityValue, editTextTc.getText().toString(), birthdate, editTextFirstCharacter.getText().toString(), editTextSecondCharacter.getText().toString(), "1", dogrulamaEkMethod, editTextFamilyNo.getText().toString());
            // The return value is unused; onPostExecute reads the response from nativeResult
            // instead.
            return null;
        }

        @Override
        protected void onPostExecute(String msg) {
            // A null response means no result came back. The message depends on whether a
            // connected network is present: a technical-error text if one is, a
            // check-your-connection text if not.
            if (nativeResult == null) {
                progressWheel.setVisibility(View.INVISIBLE);
                if (isNetworkAvailable()) {
                    showAlertDialogGreen("İşleminiz teknik problemlerden dolayı gerçekleştirilememiştir.");
                } else {
                    showAlertDialogGreen("Lütfen İnternet Bağlantınızı Kontrol Ediniz");
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } else {
                // On success, codes "0" and "2" show the server's message. Code "1" and any other
                // code store the data in DebtQueryModel and open DebtQueryDetailActivity.
                if (nativeResult.isSuccess()) {
                    progressWheel.setVisibility(View.INVISIBLE);
                    // Raw cast of the response data; the list is kept in this field, and the
                    // shared model is filled separately below.
                    debtQueryList = (ArrayList) nativeResult.getData();
                    code = nativeResult.getCode();
                    if (code.equals("1")) {
                        DebtQueryModel.setItemResult((ArrayList) nativeResult.getData());
                        Intent DebtQueryIntent = new Intent(DebtQueryActivity.this, DebtQueryDetailActivity.class);
                        startActivity(DebtQueryIntent);
                    } else if (code.equals("0")) {
                        showAlertDialogGreen(nativeResult.getMsg());
                    } else if (code.equals("2")) {
                        showAlertDialogGreen(nativeResult.getMsg());
                    } else {
                        DebtQueryModel.setItemResult((ArrayList) nativeResult.getData());
                        Intent DebtQueryIntent = new Intent(DebtQueryActivity.this, DebtQueryDetailActivity.class);
                        startActivity(DebtQueryIntent);
                    }
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    progressWheel.setVisibility(View.INVISIBLE);
                    if (isNetworkAvailable()) {
                        showAlertDialogGreen("İşleminiz teknik problemlerden dolayı gerçekleştirilememiştir.");
                    } else {
                        showAlertDialogGreen("Lütfen İnternet Bağlantınızı Kontrol Ediniz");
                    }
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }
        }
    }

    /**
     * Reports true only when an active network exists and is connected; it is used only to choose
     * which error text to show after a failed query.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


}
