/*
 * Builds a fabric order one line at a time and hands the accumulated order to OrderListActivity. A
 * catalogue list is loaded from the server into a spinner, and text searches on color or quality
 * POST to the server to refill the color and quality spinners. Add POSTs the chosen quality, color
 * and brand to get available meters, checks the typed quantity against it, then appends the item
 * to the RecyclerView and to three comma-terminated builders. The static new* strings join values
 * loaded from SharedPreferences with this view's builders; the order button saves them and starts
 * OrderListActivity for a result, which resultactivityprocess handles. intialization must run
 * before any listener is attached, because every handler reads the views, lists and adapters it
 * creates.
 */
package com.example.sm.mahaveerorderapp;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.sm.mahaveerorderapp.Model.prodList;
import com.example.sm.mahaveerorderapp.RecycleAdaptor.ColorAdaptor;
import com.example.sm.mahaveerorderapp.RecycleAdaptor.MyAdaptor2;
import com.example.sm.mahaveerorderapp.app.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in instance fields, while brand, the order strings and adaptorList are
 * static, so they are shared with any other code that reads them through the class.
 */
public class OrderFrgement extends Fragment {

    /**
     * selColor and selQulity keep the last spinner picks sent to the meter lookup; error holds
     * pending message text and is reset to null once it is displayed.
     */
    String selColor, selQulity, error;
    /**
     * Current catalogue name, sent with every lookup request; it is updated whenever an entry is
     * picked in the catlog spinner.
     */
    public static String brand;
    String []color, meter;
    String []quality;
    /**
     * Endpoints in use: url4 lists catalogues (GET), url returns qualities and colors for a color
     * search, url1 returns them for a quality search, and url2 returns available meters for a
     * quality, color and brand.
     */
    String url = "https://order.shop.example/app/quality.php",
            url3 = "https://order.shop.example/app/order_insert.php",
            url1 = "https://order.shop.example/app/colors.php",
            url2 = "https://order.shop.example/app/orderColor.php",
            url4 = "https://order.shop.example/app/getCatlog.php";
    int k=0;
    /**
     * The old* values are read from preferences at start-up; each new* value is the old one plus
     * this view's builder, and all are comma-terminated lists.
     */
    public static String newColors = "";
    public static String newQulity = "";
    public static String newqty = "";
    public static String oldColors = "";
    public static String oldQulity = "";
    public static String oldqty = "";
    /**
     * Hold only the items added in this view, one entry per add followed by a comma, so the same
     * index in qtys, ordcolor and ordquality refers to one order line.
     */
    public static StringBuilder qtys, ordcolor, ordquality;
    EditText  editqty;
    public static String[] colorss;
    /**
     * meterindounble is the stock returned by the latest url2 response; orderd is the quantity
     * parsed from editqty, and check_stock compares the two.
     */
    Double meterindounble,orderd=0.0;
    public static Double[] meterss;
    TextView textView, errorText;
    ColorAdaptor colorItem;
    RadioButton suting, shirting, hosier;
    /**
     * Backing list for adaptor1; each add appends a ColorAdaptor and notifies the adapter.
     */
    public static List<ColorAdaptor> adaptorList;
    Button add1, btnorder;
    EditText serchByColor, searchByQuality, mcolor, mquality;
    Spinner colors, catlog, qualitys;
    ArrayAdapter spin1, spin2, spin3;
    LinearLayout linearspin, linearspin1;
    SharedPreferences pref, pref1;
    SharedPreferences.Editor editor;
    ArrayList<JsonObjectRequest> jsonRqst;
    ArrayList<String> spinColors, spinQulity, spinCatlog;
    /**
     * Request code for OrderListActivity, matched again in onActivityResult.
     */
    static int resultIntent = 1;
    public static String Quality;
    mlistAdapter adapter;
    int flag=0;
    RecyclerView orderList;
    public MyAdaptor2 adaptor1;
    ArrayList<prodList> prodLists;

    public OrderFrgement() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_order_frgement, container, false);
        // Views, lists, adapters and preference values must exist before the request and listeners
        // below use them.
        intialization(view);

        // json calling for catilag

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url4, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                 try {
                     JSONArray jarray =response.getJSONArray("cat");

                     // The current brand goes first so it becomes the spinner's default selection,
                     // and the loop skips it to avoid a duplicate; with brand "A" and cat
                     // ["B","A","C"] the list becomes ["A","B","C"].
                     spinCatlog.add(brand);
                     for(int i=0;i<jarray.length();i++)
                     {
                         if(!jarray.getString(i).equals(brand))
                         {
                             spinCatlog.add(jarray.getString(i));
                         }

                     }
                     // Without this notify the spinner would not show the added catalogue names.
                     spin3.notifyDataSetChanged();

                 } catch (JSONException e) {
                     e.printStackTrace();
                 }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);

        jsonRqst = new ArrayList<>();

        //*** Button btnorder Click Listener ***

        btnorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the new* strings under MyAdaptor2's keys with a synchronous commit, and
                // also passes the same strings as extras to the list screen.
                Intent intent = new Intent(getActivity(), OrderListActivity.class);
                editor.putString(MyAdaptor2.qualitys, newQulity);
                editor.putString(MyAdaptor2.qtys, newqty);
                editor.putString(MyAdaptor2.colors, newColors);
                editor.commit();
                intent.putExtra("Colors", newColors);
                intent.putExtra("Quality", newQulity);
                intent.putExtra("qtys", newqty);
                startActivityForResult(intent, resultIntent);

            }
        });

        // ** Radio Button Clicked Listener ** ///////////////////////

        shirting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The three radio buttons act as a group by hand: clicking one unchecks the other
                // two. Shirting and suiting show the spinners and hide the manual fields.
                if(suting.isChecked() || hosier.isChecked()) {
                    suting.setChecked(false);
                    hosier.setChecked(false);
                }
                mcolor.setVisibility(View.INVISIBLE);
                mquality.setVisibility(View.INVISIBLE);
                linearspin.setVisibility(View.VISIBLE);
                linearspin1.setVisibility(View.VISIBLE);
            }
        });

        // A quality pick refreshes colors only while a color search is typed; mode 1 keeps the
        // quality list as it is, so the current selection is not wiped out.
        qualitys.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

               if(serchByColor.getText().toString().length()>0)
               {
                   SearchQulitywise(parent.getSelectedItem().toString(),1);
               }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        suting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(shirting.isChecked() || hosier.isChecked()) {
                    shirting.setChecked(false);
                    hosier.setChecked(false);
                }
                mcolor.setVisibility(View.INVISIBLE);
                mquality.setVisibility(View.INVISIBLE);
                linearspin.setVisibility(View.VISIBLE);
                linearspin1.setVisibility(View.VISIBLE);
            }
        });

        hosier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hosiery replaces the spinners with free-text quality and color fields.
                linearspin.setVisibility(View.INVISIBLE);
                linearspin1.setVisibility(View.INVISIBLE);
                mcolor.setVisibility(View.VISIBLE);
                mquality.setVisibility(View.VISIBLE);

                if(shirting.isChecked() || suting.isChecked()) {
                    shirting.setChecked(false);
                    suting.setChecked(false);
                }

            }
        });



        add1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Because && binds tighter than ||, this passes when both spinners have a
                // selection (the ID is negative when there is none) or when both manual fields
                // hold text.
                if(qualitys.getSelectedItemId()>= 0 && (colors.getSelectedItemId()>= 0) || (mquality.getText().length()>0 &&  mcolor.getText().length()>0 ))
                {
                    JSONObject jsonObject=new JSONObject();
                    try {

                        // Hosiery takes quality and color from the text fields; other types take
                        // the spinner items.
                        if(hosier.isChecked())
                            jsonObject.put("Quality",mquality.getText().toString());
                        else {
                            selQulity = qualitys.getSelectedItem().toString();
                            jsonObject.put("Quality",selQulity);
                        }

                        if(hosier.isChecked())
                            jsonObject.put("color",mcolor.getText().toString());

                        else {
                            selColor = colors.getSelectedItem().toString();
                            jsonObject.put("color",selColor);
                        }



                        jsonObject.put("brand",brand);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // url2 answers with a "Meter" value, the stock available for that quality and
                    // color.
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url2, jsonObject, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                // A missing "Meter" key throws JSONException, which the catch
                                // below reports in a toast.
                                meterindounble = response.getDouble("Meter");


                                    // Inputs are checked again when the response arrives because
                                    // the fields may have changed during the request; a quantity
                                    // is also required here.
                                    if (editqty.getText().length()>0 && ((qualitys.getSelectedItemId()>=0 && (colors.getSelectedItemId()>=0)) || (mquality.getText().length()>0 &&  mcolor.getText().length()>0 )))
                                    {

                                         // Text that is not a number throws NumberFormatException,
                                         // which is caught below and shown as a toast.
                                         orderd = Double.parseDouble(editqty.getText().toString());

                                        errorText.setVisibility(View.INVISIBLE);

                                        // Hosiery items skip check_stock, carry a "Hosiery/"
                                        // prefix on the quality, and clear the manual fields after
                                        // being added.
                                        if(hosier.isChecked()) {
                                            colorItem = new ColorAdaptor("Hosiery/"+mquality.getText().toString(), mcolor.getText().toString(), orderd);
                                            adaptorList.add(colorItem);
                                            adaptor1.notifyDataSetChanged();
                                            ordquality.append("Hosiery/"+mquality.getText().toString()).append(',');
                                            ordcolor.append(mcolor.getText().toString()).append(',');
                                            qtys.append(editqty.getText().toString()).append(',');
                                            mcolor.getText().clear();
                                            mquality.getText().clear();
                                            Toast.makeText(getActivity(),"added sucessfully", Toast.LENGTH_LONG).show();

                                        }
                                      else if (check_stock())
                                        {

                                            // Reached only when the quantity is within stock: with
                                            // 50 meters in stock, 30 is added, while 60 makes
                                            // check_stock show its message and nothing is added.
                                            errorText.setVisibility(View.INVISIBLE);

                                                colorItem = new ColorAdaptor(qualitys.getSelectedItem().toString(), colors.getSelectedItem().toString(), orderd);
                                                adaptorList.add(colorItem);
                                                adaptor1.notifyDataSetChanged();
                                                ordquality.append(qualitys.getSelectedItem().toString()).append(',');
                                                ordcolor.append(colors.getSelectedItem().toString()).append(',');
                                                qtys.append(editqty.getText().toString()).append(',');
                                            Toast.makeText(getActivity(), "added sucessfully", Toast.LENGTH_LONG).show();

                                        }

                                        // Recomputed after either branch, so the strings stay
                                        // unchanged when nothing was added; oldqty "10," with qtys
                                        // "5," gives newqty "10,5,".
                                        newqty = oldqty + qtys.toString();
                                        newQulity = oldQulity + ordquality.toString();
                                        newColors = oldColors + ordcolor.toString();
                                         // The quantity field is cleared even when the stock check
                                         // rejected the item.
                                         editqty.getText().clear();

                                    } else
                                        {

                                            // A message left pending by an earlier invalid Add is
                                            // joined with this one, e.g. "Please Select Quality"
                                            // becomes "Please Select Qualityand Please Check
                                            // Meter"; error is then reset so it is shown only
                                            // once.
                                            if (error == null)
                                                error = "Please Check Meter";
                                            else
                                                error = error + "and Please Check Meter";
                                            errorText.setText(error);
                                            errorText.setVisibility(View.VISIBLE);
                                            error = null;

                                        }
                            } catch (JSONException | NumberFormatException e) {
                                e.printStackTrace();
                                Toast.makeText(getActivity(),e.getMessage(), Toast.LENGTH_LONG).show();

                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(getActivity(),"Something Went Wrong ", Toast.LENGTH_LONG).show();
                        }
                    });
                    AppController.getInstance().addToRequestQueue(jsonObjectRequest);
                }
                else

                {
                    // This branch sends no request and displays nothing; the text stays in error
                    // until a later meter response reaches the message branch above.
                    if(qualitys.getSelectedItemId()<0)
                    {

                        qualitys.setFocusable(true);
                        error = "Please Select Quality";
                    }
                        else if(colors.getSelectedItemId()<0)
                        {

                            colors.setFocusable(true);
                            error = "Please Select Color";
                        }
                }

            }
        });

        // Each keystroke sends a color search, and whichever response arrives replaces both
        // spinner lists.
        serchByColor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String colorByEdit = serchByColor.getText().toString().trim();
                SearchColorwise(colorByEdit);

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });


        // Each keystroke sends a quality search with mode 0, which replaces both the quality and
        // the color lists.
        searchByQuality.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String qualitybyEdit = searchByQuality.getText().toString().trim();
                SearchQulitywise(qualitybyEdit,0);


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        catlog.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Later lookups and Add requests send whatever catalogue is selected at that
                // moment.
                brand=parent.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;

    }


    //**** Checks the ordered meters against the available stock


    private boolean check_stock(){

            // Only a strictly larger order fails, so ordering exactly 50 against 50 in stock
            // passes.
            if (orderd > meterindounble) {
                errorText.setText("Please call ...");
                errorText.setVisibility(View.VISIBLE);
                return false;
            } else

                return true;
        }


    // **** INITIALIZATION METHOD FROM ALL PLACE WHERE WRITING VIEWS**** //


    private void intialization(View view) {

        prodLists =  new ArrayList<>();
        // A new list is created on each call and replaces the static one that adaptor1 is built on
        // below.
        adaptorList = new ArrayList<ColorAdaptor>();
        adapter = new mlistAdapter(getActivity(),prodLists);
        orderList = view.findViewById(R.id.orderList);
        serchByColor = view.findViewById(R.id.searchColor);
        searchByQuality = view.findViewById(R.id.SearchQuality);
        colors = view.findViewById(R.id.spinner);
        suting = view.findViewById(R.id.rdSuting);
        shirting = view.findViewById(R.id.rdshirting);
        mcolor = view.findViewById(R.id.etmanualColor);
        mquality = view.findViewById(R.id.etmanualQuality);
        qualitys = view.findViewById(R.id.spinner1);
        add1 = view.findViewById(R.id.btnadd1);
        editqty = view.findViewById(R.id.editQty);
        errorText = view.findViewById(R.id.errotext);
        catlog = view.findViewById(R.id.catlog);
        linearspin = view.findViewById(R.id.linearspin);
        linearspin1 = view.findViewById(R.id.linearspin1);
        hosier = view.findViewById(R.id.hosier);

        // The RecyclerView shows adaptorList through adaptor1, in a vertical linear layout with a
        // divider under each row.
        adaptor1 = new MyAdaptor2(getActivity(), adaptorList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        orderList.setLayoutManager(mLayoutManager);
        orderList.setItemAnimator(new DefaultItemAnimator());
        orderList.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        orderList.setAdapter(adaptor1);

        btnorder = view.findViewById(R.id.btnorder);
        // The OrderDetails preferences hold the comma-terminated strings that the order button
        // saves.
        pref = getActivity().getSharedPreferences(MyAdaptor2.OrderDetails, Context.MODE_PRIVATE);
        editor = pref.edit();

        oldqty = pref.getString(MyAdaptor2.qtys, "");
        oldColors = pref.getString(MyAdaptor2.colors, "");
        oldQulity = pref.getString(MyAdaptor2.qualitys, "");

        // The new* values start equal to the stored ones, so pressing order before adding anything
        // saves the same values again.
        newQulity = oldQulity;
        newColors = oldColors;
        newqty = oldqty;

        // Fresh builders mean this view's additions start empty and are appended after the stored
        // values.
        qtys = new StringBuilder();
        ordcolor = new StringBuilder();
        ordquality = new StringBuilder();

        spinColors = new ArrayList<>();
        spinQulity = new ArrayList<>();
        spinCatlog = new ArrayList<>();

        // The adapters wrap the live lists; responses change the lists and then call
        // notifyDataSetChanged.
        spin1 = new ArrayAdapter(getActivity(), R.layout.support_simple_spinner_dropdown_item, spinColors);
        spin2 = new ArrayAdapter(getActivity(), R.layout.support_simple_spinner_dropdown_item, spinQulity);
        spin3 = new ArrayAdapter(getActivity(), R.layout.support_simple_spinner_dropdown_item, spinCatlog);
        colors.setAdapter(spin1);


        // The user profile preferences are passed to the result handler in onActivityResult.
        pref1 = getActivity().getSharedPreferences(RegisterActivity.UserProfile, Context.MODE_PRIVATE);

        qualitys.setAdapter(spin2);
        catlog.setAdapter(spin3);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Runs the handler only for this request code and when data is present; the result code is
        // not checked.
        if (requestCode == resultIntent && data!=null) {
            new resultactivityprocess(data,getActivity(),pref1).process();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the quality text and brand to url1; the response's "color" list always replaces the
     * colors, and its "quality" list replaces the qualities unless mode is 1.
     */
    void SearchQulitywise(final String Quality,final int mode)
    {

        JSONObject obj= new JSONObject();
        try {
            obj.put("Quality",Quality);
            obj.put("brand",brand);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url1, obj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Both arrays are read before anything is cleared, so a response missing
                    // either key leaves the spinners unchanged.
                    JSONArray jsonArray2 = response.getJSONArray("color");
                    JSONArray jsonArray3 = response.getJSONArray("quality");
                    spinColors.clear();

                        if(mode!=1) {
                            spinQulity.clear();
                            for (int i = 0; i < jsonArray3.length(); i++) {
                                spinQulity.add(jsonArray3.getString(i));


                            }
                            spin2.notifyDataSetChanged();
                        }

                    for (int i = 0; i < jsonArray2.length(); i++) {
                        spinColors.add(jsonArray2.getString(i));


                    }
                    spin1.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        AppController.getInstance().addToRequestQueue(jsonObjectRequest);

    }


    /**
     * Sends the color text and brand to url and replaces both spinner lists from the response's
     * "quality" and "color" arrays.
     */
    void SearchColorwise(String colorByEdit)
    {

        JSONObject obj= new JSONObject();
        try {
            obj.put("color",colorByEdit);
            obj.put("brand",brand);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, obj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // If "quality" or "color" is missing, the exception is thrown before the lists are
                // cleared, so the old entries stay.
                JSONArray jsonArray1 = null;

                try {
                        jsonArray1 = response.getJSONArray("quality");
                        JSONArray jsonArray2 = response.getJSONArray("color");
                        spinColors.clear();
                        spinQulity.clear();

                            for (int i = 0; i < jsonArray2.length(); i++) {
                                spinColors.add(jsonArray2.getString(i));
                            }
                            spin1.notifyDataSetChanged();
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            spinQulity.add(jsonArray1.getString(i));
                        }
                        spin2.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Draws the line_divider drawable under every visible row, spanning the RecyclerView's width
     * inside its padding.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Each divider starts below the row plus its bottom margin and is as tall as the
                // drawable: a bottom of 200, a margin of 4 and a height of 2 give bounds 204 to
                // 206.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

}
