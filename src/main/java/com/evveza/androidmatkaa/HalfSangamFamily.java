/*
 * Screen for entering bids on one market. Each bid is collected from two autocomplete inputs of
 * three-digit strings, an amount field and an OPEN or CLOSE type spinner, and the add button
 * passes the work to ClickHandler. Bids are kept in three parallel lists, numbers, amounts and
 * types. The add handler and removeItem change these lists, and showBids draws them along with the
 * bid count and total. Pressing submit checks the balance against the shown total and opens either
 * a confirmation dialog or an error dialog. Text watchers move focus from the first input to the
 * second and then to the amount.
 */
package com.evveza.androidmatkaa;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.master18.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import handlers.ClickHandler;

import app.ui.ApiConfig;
import app.ui.BidAdapter;
import app.ui.ItemRemover;
import app.ui.BidConfirmAdapter;
import app.ui.SpinnerListener;
import app.ui.DialogActionListener;
import app.ui.DialogCloseListener;
import app.ui.ActivityTracker;

import callbacks.ActionRunnable;

public class HalfSangamFamily extends AppCompatActivity implements ItemRemover {
    /**
     * Starting value for total; showBids resets total to it before summing the amounts.
     */
    public static final int INITIAL_TOTAL = 0;
    public AutoCompleteTextView firstInput;
    public AutoCompleteTextView secondInput;
    public TextView totalAmountView;
    public EditText amountInput;
    public TextView bidNumberView;
    public RecyclerView recyclerView;
    public LinearLayout bottomBar;
    public TextView balanceView;
    public TextView firstTitle;
    public TextView secondTitle;
    public String marketName;
    public Spinner typeSpinner;
    public latobold addButton,submitButton;
    public TextView titleView;

    /**
     * Replaced in onCreate by the "list" string-array extra from the launching intent; the
     * focus-advancing watchers accept a typed number only if this list contains it.
     */
    public ArrayList<String> validNumbers= new ArrayList<>();

    /**
     * Sum of all amounts, recomputed by showBids; the confirmation dialog shows it and passes it
     * to the balance-after calculation.
     */
    public int total = INITIAL_TOTAL;

    /**
     * numbers, amounts and types are parallel lists: index i in each describes the same bid, so
     * every change must add or remove at the same position in all three.
     */
    public final ArrayList<String> numbers= new ArrayList<>();
    public final ArrayList<String> amounts= new ArrayList<>();
    public final ArrayList<String> types= new ArrayList<>();
    /**
     * Suggestion source for both number inputs, filled once in onCreate.
     */
    public final ArrayList<String> allNumbers = new ArrayList<>();
    /**
     * The digits 0 to 9 as strings, added in ascending order in onCreate, so each digit's index
     * equals its value.
     */
    public final ArrayList<String> singleDigits = new ArrayList<>();


    /**
     * Comma-separated forms of numbers and types, rebuilt each time the confirmation dialog opens.
     */
    public String joinedNumbers,joinedTypes;

    @Override
    public void removeItem(int position) {
        try {
            amounts.remove(position);
            numbers.remove(position);
            types.remove(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showBids();
    }

    /**
     * Shows the bids as they now stand: the list, the bid count, the total and the submit bar.
     */
    public void showBids() {
        // A new adapter is built over the same lists on every change rather than notifying the
        // old one.
        BidAdapter bidAdapter = new BidAdapter(
                numbers, amounts, types,
                HalfSangamFamily.this
        );

        // The layout manager is replaced along with the adapter on every call.
        recyclerView.setLayoutManager(new LinearLayoutManager(HalfSangamFamily.this,RecyclerView.VERTICAL,false));
        recyclerView.setAdapter(bidAdapter);

        // The bid count is the length of numbers, which matches the other two lists while they
        // stay parallel.
        int currentBids = numbers.size();

        // The submit bar is shown only while at least one bid exists.
        if(currentBids>0){
            bottomBar.setVisibility(View.VISIBLE);
        }
        else{
            bottomBar.setVisibility(View.GONE);
        }
        bidNumberView.setText(numbers.size()+"");
        // The total is rebuilt from zero so that removals are reflected; amounts "10" and "25"
        // give 35. Every stored amount must be a decimal integer string for parseInt.
        total=INITIAL_TOTAL;
        for (int i = 0; i <amounts.size() ; i++) {
            int  t=Integer.parseInt(amounts.get(i));
            total=total+t;
        }
        totalAmountView.setText(""+total);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_half_sangam_family);
        firstTitle= findViewById(R.id.firstitle);
        firstInput = findViewById(R.id.first);
        secondTitle= findViewById(R.id.secondtitle);
        secondInput = findViewById(R.id.second);
        totalAmountView = findViewById(R.id.totalamount);
        submitButton = findViewById(R.id.submit);
        bidNumberView = findViewById(R.id.bid_number);
        amountInput = findViewById(R.id.amount);
        addButton = findViewById(R.id.add);
        bottomBar = findViewById(R.id.bottom_bar);
        recyclerView = findViewById(R.id.recyclerview);
        bottomBar = findViewById(R.id.bottom_bar);
        balanceView = findViewById(R.id.balance);
        titleView = findViewById(R.id.title);
        typeSpinner = findViewById(R.id.type);
        // Spinner choices; their order puts OPEN at position 0 and CLOSE at position 1.
        List<String> list = new ArrayList<>();
        list.add("OPEN");
        list.add("CLOSE");
        ArrayAdapter spinnerAdapter = new ArrayAdapter<String>(this, R.layout.simple_list_item_3,list);
        typeSpinner.setAdapter(spinnerAdapter);

        singleDigits.add("0");
        singleDigits.add("1");
        singleDigits.add("2");
        singleDigits.add("3");
        singleDigits.add("4");
        singleDigits.add("5");
        singleDigits.add("6");
        singleDigits.add("7");
        singleDigits.add("8");
        singleDigits.add("9");


        // Selection changes go to SpinnerListener, which is given this activity.
        typeSpinner.setOnItemSelectedListener(new SpinnerListener(this));
        // The balance text is supplied by ApiConfig for this activity.
        balanceView.setText(ApiConfig.getBalance(HalfSangamFamily.this));
        // Overwrites the empty list set at the field. The launching intent must carry the "list"
        // extra, because the watchers call contains on this value.
        validNumbers = getIntent().getStringArrayListExtra("list");
        ActivityResultContracts.StartActivityForResult launcher = new ActivityResultContracts.StartActivityForResult();
        // Result callbacks from activities started by this screen go to ActionRunnable(8, this).
        // AndroidX requires this registration before the activity reaches STARTED, and onCreate
        // meets that requirement.
        registerForActivityResult(launcher,new ActionRunnable(8,this));

        firstInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Focus advances only when the text is exactly three characters long and is a
                // valid number. For example, typing 1, 12, 128 moves focus at the third key, and
                // only if validNumbers contains "128".
                if (s != null && !s.toString().isEmpty()) {
                    if (s.length() == 3) {
                        String enteredValue = s.toString();
                        if (validNumbers.contains(enteredValue)) {
                            secondInput.requestFocus();
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        secondInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the first input, but focus moves on to the amount field.
                if (s != null && !s.toString().isEmpty()) {
                    if (s.length() == 3) {
                        String enteredValue = s.toString();

                        // Check if the entered value is in the array of valid numbers
                        if (validNumbers.contains(enteredValue)) {
                            amountInput.requestFocus();
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Clears the field when its whole text is "0" or "-", so an amount cannot begin
                // with zero or a minus sign; "10" is kept because only the whole text is compared.
                // The setText call re-enters this watcher with empty text, which the isEmpty check
                // passes over.
                if(!s.toString().isEmpty()){
                    if (s.toString().equals("0") || s.toString().equals("-")){
                        amountInput.setText("");
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The back view only closes this screen.
        findViewById(R.id.back).setOnClickListener(view -> finish());

        // The market name comes from the "market" extra and is reused in the confirmation dialog
        // title.
        marketName = getIntent().getStringExtra("market");
        titleView.setText(marketName+" - Sangam Board");
        // Marquee scrolling needs single-line text and a selected view; setSelected(true) starts
        // the scroll.
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setSelected(true);
        titleView.setSingleLine(true);


        // Fixed set of suggestions offered by the dropdowns of both number inputs.
        allNumbers.addAll(Arrays.asList(
                "100",
                "119",
                "155",
                "227",
                "335",
                "344",
                "399",
                "588",
                "669",
                "128",
                "137",
                "146",
                "236",
                "245",
                "290",
                "380",
                "470",
                "489",
                "560",
                "678",
                "579",
                "200",
                "110",
                "228",
                "255",
                "336",
                "499",
                "660",
                "688",
                "778",
                "129",
                "138",
                "147",
                "156",
                "237",
                "246",
                "345",
                "390",
                "480",
                "570",
                "679",
                "589",
                "300",
                "166",
                "229",
                "337",
                "355",
                "445",
                "599",
                "779",
                "788",
                "120",
                "139",
                "148",
                "157",
                "238",
                "247",
                "256",
                "346",
                "490",
                "580",
                "670",
                "689",
                "400",
                "112",
                "220",
                "266",
                "338",
                "446",
                "455",
                "699",
                "770",
                "130",
                "149",
                "158",
                "167",
                "239",
                "248",
                "257",
                "347",
                "356",
                "590",
                "680",
                "789",
                "500",
                "113",
                "122",
                "177",
                "339",
                "366",
                "447",
                "799",
                "889",
                "140",
                "159",
                "168",
                "230",
                "249",
                "258",
                "267",
                "348",
                "357",
                "456",
                "690",
                "780",
                "600",
                "114",
                "277",
                "330",
                "448",
                "466",
                "556",
                "880",
                "899",
                "123",
                "150",
                "169",
                "178",
                "240",
                "259",
                "268",
                "349",
                "358",
                "457",
                "367",
                "790",
                "700",
                "115",
                "133",
                "188",
                "223",
                "377",
                "449",
                "557",
                "566",
                "124",
                "160",
                "179",
                "250",
                "269",
                "278",
                "340",
                "359",
                "368",
                "458",
                "467",
                "890",
                "800",
                "116",
                "224",
                "233",
                "288",
                "440",
                "477",
                "558",
                "990",
                "125",
                "134",
                "170",
                "189",
                "260",
                "279",
                "350",
                "369",
                "378",
                "459",
                "567",
                "468",
                "900",
                "117",
                "144",
                "199",
                "225",
                "388",
                "559",
                "577",
                "667",
                "126",
                "135",
                "180",
                "234",
                "270",
                "289",
                "360",
                "379",
                "450",
                "469",
                "478",
                "568",
                "550",
                "668",
                "244",
                "299",
                "226",
                "488",
                "677",
                "118",
                "334",
                "127",
                "136",
                "145",
                "190",
                "235",
                "280",
                "370",
                "479",
                "460",
                "569",
                "389",
                "578"
        ));
        // Each input gets its own adapter over allNumbers, so each keeps its own filtered
        // suggestions as the user types.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_list_item_3, allNumbers);
        firstInput.setAdapter(adapter);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, R.layout.simple_list_item_3, allNumbers);
        secondInput.setAdapter(adapter2);

        // Adding a bid is handled by ClickHandler, which is given this activity.
        addButton.setOnClickListener(new ClickHandler(7,this));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submitting with no bids only shows a toast.
                if(numbers.size()==0){
                    Toast.makeText(HalfSangamFamily.this, "Please select A valid number", Toast.LENGTH_SHORT).show();
                }
                else if(ApiConfig.hasEnoughBalance(HalfSangamFamily.this,Integer.parseInt(totalAmountView.getText().toString()))){
                    // Reached only when ApiConfig reports enough balance for the total parsed from
                    // totalAmountView, which showBids keeps equal to total.
                    joinedNumbers="";
                    joinedTypes="";
                    // Each list is joined with commas, so numbers "128" and "560" become
                    // "128,560"; types are joined the same way.
                    joinedNumbers= TextUtils.join(",",numbers);
                    joinedTypes= TextUtils.join(",",types);
                    AlertDialog.Builder dialog = new AlertDialog.Builder(HalfSangamFamily.this);
                    LayoutInflater inflater = LayoutInflater.from(HalfSangamFamily.this);
                    View dialogView = inflater.inflate(R.layout.bet_confirm, null);
                    dialog.setView(dialogView);
                    dialog.setCancelable(true);
                    // The dialog is created before its views are wired, so the listeners below can
                    // be handed the dialog.
                    AlertDialog alertDialog = dialog.create();

                    TextView title= dialogView.findViewById(R.id.title);
                    RecyclerView confirmRecyclerView= dialogView.findViewById(R.id.recycler);
                    TextView totalBid= dialogView.findViewById(R.id.total_bid);
                    TextView totalAmount= dialogView.findViewById(R.id.total_amount);
                    TextView cancel= dialogView.findViewById(R.id.cancel);
                    TextView submit= dialogView.findViewById(R.id.submit);
                    TextView beforeDeduction= dialogView.findViewById(R.id.before_deduction);
                    TextView afterDeduction= dialogView.findViewById(R.id.after_deduction);


                    // The dialog title combines the market name with today's date, written as day,
                    // abbreviated month and four-digit year in the device locale.
                    Calendar c = Calendar.getInstance();
                    Date now = c.getTime();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                    String strDate = sdf.format(now);


                    title.setText(marketName+" - "+strDate);
                    // The bid count and total shown here come from the lists and from total as
                    // showBids last computed them.
                    totalBid.setText(""+numbers.size());
                    totalAmount.setText(""+total);
                    beforeDeduction.setText(ApiConfig.getBalance(HalfSangamFamily.this));
                    // The balances before and after deduction come from ApiConfig, which is given
                    // the current total for the latter.
                    afterDeduction.setText(ApiConfig.getBalanceAfter(HalfSangamFamily.this,total));

                    // The confirmation list is built over the same three lists as the main list.
                    BidConfirmAdapter bidConfirmAdapter= new BidConfirmAdapter(numbers,amounts,types);
                    confirmRecyclerView.setLayoutManager(new LinearLayoutManager(HalfSangamFamily.this,RecyclerView.VERTICAL,false));
                    confirmRecyclerView.setAdapter(bidConfirmAdapter);

                    // Confirming goes to DialogActionListener with this activity and the dialog;
                    // cancelling goes to DialogCloseListener.
                    submit.setOnClickListener(new DialogActionListener(HalfSangamFamily.this,3,alertDialog));
                    cancel.setOnClickListener(new DialogCloseListener(alertDialog,1));

                    // A transparent window background leaves only the inflated layout's own
                    // drawing visible.
                    alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    alertDialog.show();

                }
                else{
                    // Shown when the balance check fails.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(HalfSangamFamily.this);
                    LayoutInflater inflater = LayoutInflater.from(HalfSangamFamily.this);
                    View dialogView = inflater.inflate(R.layout.msg_dialog_error, null);

                    TextView close= dialogView.findViewById(R.id.close);
                    TextView msg= dialogView.findViewById(R.id.msg);

                    AlertDialog alertDialog = dialog.create();
                    alertDialog.setView(dialogView);
                    // The dialog is not cancelable, so it closes only through the close view.
                    alertDialog.setCancelable(false);

                    // The close view hands the dialog to DialogCloseListener.
                    close.setOnClickListener(new DialogCloseListener(alertDialog,4));




                    alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    alertDialog.show();
                }
            }
        });





    }
    /**
     * Returns the group of three-digit strings that contains inputNumber, as a new array in
     * ascending order. Any member of a group yields that same group, so "560" and "100" both give
     * {"100", "150", "155", "556", "560", "600"}. A string found in no group gives an empty array.
     * inputNumber must not be null, because a switch on a null String throws NullPointerException.
     */
    public String[] getMatchingNumbers(String inputNumber) {
        // Match the input number with the corresponding numbers
        switch (inputNumber) {
            case "100": case "150": case "155": case "560": case "600": case "556":
                return new String[]{"100", "150", "155", "556", "560", "600"};
            case "110": case "115": case "156": case "160": case "566": case "660":
                return new String[]{"110", "115", "156", "160", "566", "660"};
            case "111": case "116": case "166": case "666":
                return new String[]{"111", "116", "166", "666"};
            case "112": case "117": case "126": case "167": case "266": case "667":
                return new String[]{"112", "117", "126", "167", "266", "667"};
            case "113": case "118": case "136": case "168": case "366": case "668":
                return new String[]{"113", "118", "136", "168", "366", "668"};
            case "114": case "119": case "146": case "169": case "466": case "669":
                return new String[]{"114", "119", "146", "169", "466", "669"};
            case "120": case "125": case "157": case "170": case "256": case "260": case "567": case "670":
                return new String[]{"120", "125", "157", "170", "256", "260", "567", "670"};
            case "122": case "127": case "177": case "226": case "267": case "677":
                return new String[]{"122", "127", "177", "226", "267", "677"};
            case "123": case "128": case "137": case "178": case "236": case "268": case "367": case "678":
                return new String[]{"123", "128", "137", "178", "236", "268", "367", "678"};
            case "124": case "129": case "147": case "179": case "246": case "269": case "467": case "679":
                return new String[]{"124", "129", "147", "179", "246", "269", "467", "679"};
            case "130": case "135": case "158": case "180": case "356": case "360": case "568": case "680":
                return new String[]{"130", "135", "158", "180", "356", "360", "568", "680"};
            case "133": case "138": case "188": case "336": case "368": case "688":
                return new String[]{"133", "138", "188", "336", "368", "688"};
            case "134": case "139": case "148": case "189": case "346": case "369": case "468": case "689":
                return new String[]{"134", "139", "148", "189", "346", "369", "468", "689"};
            case "140": case "145": case "159": case "190": case "456": case "460": case "569": case "690":
                return new String[]{"140", "145", "159", "190", "456", "460", "569", "690"};
            case "144": case "149": case "199": case "446": case "469": case "699":
                return new String[]{"144", "149", "199", "446", "469", "699"};
            case "200": case "250": case "255": case "557": case "570": case "700":
                return new String[]{"200", "250", "255", "557", "570", "700"};
            case "220": case "225": case "257": case "270": case "577": case "770":
                return new String[]{"220", "225", "257", "270", "577", "770"};
            case "222": case "227": case "277": case "777":
                return new String[]{"222", "227", "277", "777"};
            case "223": case "228": case "237": case "278": case "377": case "778":
                return new String[]{"223", "228", "237", "278", "377", "778"};
            case "224": case "229": case "247": case "279": case "477": case "779":
                return new String[]{"224", "229", "247", "279", "477", "779"};
            case "230": case "235": case "258": case "280": case "357": case "370": case "578": case "780":
                return new String[]{"230", "235", "258", "280", "357", "370", "578", "780"};
            case "233": case "238": case "288": case "337": case "378": case "788":
                return new String[]{"233", "238", "288", "337", "378", "788"};
            case "234": case "239": case "248": case "289": case "347": case "379": case "478": case "789":
                return new String[]{"234", "239", "248", "289", "347", "379", "478", "789"};
            case "240": case "245": case "259": case "290": case "457": case "470": case "579": case "790":
                return new String[]{"240", "245", "259", "290", "457", "470", "579", "790"};
            case "244": case "249": case "299": case "447": case "479": case "799":
                return new String[]{"244", "249", "299", "447", "479", "799"};
            case "300": case "350": case "355": case "558": case "580": case "800":
                return new String[]{"300", "350", "355", "558", "580", "800"};
            case "330": case "335": case "358": case "380": case "588": case "880":
                return new String[]{"330", "335", "358", "380", "588", "880"};
            case "333": case "338": case "388": case "888":
                return new String[]{"333", "338", "388", "888"};
            case "334": case "339": case "348": case "389": case "488": case "889":
                return new String[]{"334", "339", "348", "389", "488", "889"};
            case "340": case "345": case "359": case "390": case "458": case "480": case "589": case "890":
                return new String[]{"340", "345", "359", "390", "458", "480", "589", "890"};
            case "344": case "349": case "399": case "448": case "489": case "899":
                return new String[]{"344", "349", "399", "448", "489", "899"};
            case "400": case "450": case "455": case "559": case "590": case "900":
                return new String[]{"400", "450", "455", "559", "590", "900"};
            case "440": case "445": case "459": case "490": case "599": case "990":
                return new String[]{"440", "445", "459", "490", "599", "990"};
            case "444": case "449": case "499": case "999":
                return new String[]{"444", "449", "499", "999"};
            case "555": case "500": case "550": case "000":
                return new String[]{"000", "500", "550", "555"};
            default:
                // No matching numbers found, return an empty array
                return new String[]{};
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause to ActivityTracker; onResume reports the matching resume, so the two
        // calls always come in pairs over the activity's lifecycle.
        ActivityTracker.activityPaused();
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.activityResumed();
    }
}
