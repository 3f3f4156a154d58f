/*
 * Drives a filter panel inside SearchStoneNameActivity: four spinners pick a comparison for
 * length, width, height and volume, and four text fields hold the values. Commit turns each
 * spinner label into a code with toFilterCode, copies codes and values (an empty value becomes
 * "-1") into fields on the host activity, and then asks it to search. Reset returns every spinner
 * to its first option and clears the fields. From onCreate to onDestroy the fragment is registered
 * on the default EventBus, and BooleanHolder events switch the height row between height and
 * thickness wording.
 */
package com.belrenix.www.appstonemarket.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.SearchStoneNameActivity;
import com.belrenix.www.appstonemarket.util.Holders;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class SearchFilterFragment extends Fragment {
    /**
     * Shared by all instances and by the adapter's drop-down rows. The order fixes the codes:
     * through toFilterCode, position 0 gives "2", position 1 gives "1" and position 2 gives "0".
     */
    private static String[] compareOptions = new String[]{"大于", "等于", "小于"};
    /**
     * Last mode received from a BooleanHolder event; starts in height mode.
     */
    private boolean isHeightMode = true;
    /**
     * 界面元素
     */
    private ScrollView scrollView;
    private ViewGroup mainLayout;
    private TextView commitView;
    private TextView reloadView;
    private Spinner widthSpinner;
    private Spinner lengthSpinner;
    private Spinner heightSpinner;
    private Spinner volumeSpinner;
    private EditText widthEdit;
    private EditText lengthEdit;
    private EditText heightEdit;
    private EditText volumeEdit;
    private TextView heightLabel;
    private ViewGroup weightLayout;
    private TextView weightTitle;
    /**
     * Title text as inflated from the layout. It is saved in bindViews so that height mode can
     * restore it after area mode has replaced it.
     */
    private CharSequence weightTitleText;

    /**
     * One adapter serves all four spinners, and each spinner still keeps its own selection.
     */
    private ArrayAdapter<CharSequence> optionAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because register throws if this subscriber is already registered. The fragment
        // unregisters in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Inflated against the container without attaching to it; the fragment manager adds the
        // view itself.
        return inflater.inflate(R.layout.fragment_search_filter, container, false);
    }

    @Subscribe
    public void onEventMainThread(Holders.BooleanHolder holder) {
        // Registration happens in onCreate, but the views touched here are bound in onViewCreated,
        // so this expects events only once the view exists.
        isHeightMode = holder.flag;
        if (isHeightMode) {
            // Height mode restores the saved title; the other branch switches the label to
            // thickness and the title to area in square metres.
            heightLabel.setText("高");
            weightTitle.setText(weightTitleText);
        } else {
            heightLabel.setText("厚");
            weightTitle.setText("面积(㎡)");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    /**
     * ========================Private Methods====================================================
     */

    private String toFilterCode(String compare) {
        // Matches by label text. Any label not in this chain, including a renamed entry in
        // compareOptions, yields "-1".
        return compare.equals("大于") ? "2" :
                compare.equals("等于") ? "1" :
                        compare.equals("小于") ? "0" : "-1";
    }

    /**
     * setting Spinner adapter
     */
    private void setupSpinners() {
        optionAdapter = new ArrayAdapter<CharSequence>(getContext(), R.layout
                .spinner_checked_text, compareOptions) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Builds each drop-down row fresh from spinner_item_layout and fills it from
                // compareOptions by position, without reusing convertView. The closed spinner
                // still uses spinner_checked_text from the constructor.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout
                        .spinner_item_layout, null);
                final TextView labelView = (TextView) convertView.findViewById(R.id
                        .spinner_item_label);
                labelView.setText(compareOptions[position]);
                return convertView;
            }
        };
        optionAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        lengthSpinner.setAdapter(optionAdapter);
        widthSpinner.setAdapter(optionAdapter);
        heightSpinner.setAdapter(optionAdapter);
        volumeSpinner.setAdapter(optionAdapter);
    }

    /**
     * Builds four lines for the log. For example, length on the first option with "30" typed gives
     * "长 : 大于30". An empty field shows "-1", just as the commit handler sends it.
     */
    private String buildSummary() {
        final StringBuilder sb = new StringBuilder();
        sb.append("长 : ")
                .append(lengthSpinner.getSelectedItem().toString())
                .append(lengthEdit.getText().toString().isEmpty() ? "-1" : lengthEdit.getText()
                        .toString())

                .append("\n宽 : ")
                .append(widthSpinner.getSelectedItem().toString())
                .append(widthEdit.getText().toString().isEmpty() ? "-1" : widthEdit.getText()
                        .toString())

                .append("\n高 : ")
                .append(heightSpinner.getSelectedItem().toString())
                .append(heightEdit.getText().toString().isEmpty() ? "-1" : heightEdit.getText()
                        .toString())

                .append("\n体积 : ")
                .append(volumeSpinner.getSelectedItem().toString())
                .append(volumeEdit.getText().toString().isEmpty() ? "-1" : volumeEdit.getText()
                        .toString());
        return sb.toString();
    }


    /**
     * Bind views in xml
     *
     * @param v   root view
     */
    private void bindViews(View v) {
        scrollView = (ScrollView) v.findViewById(R.id.scroll_view);
        mainLayout = (ViewGroup) v.findViewById(R.id.layout_main);

        commitView = (TextView) v.findViewById(R.id.tv_commit);
        reloadView = (TextView) v.findViewById(R.id.tv_reload);

        lengthSpinner = (Spinner) v.findViewById(R.id.length_filter);
        widthSpinner = (Spinner) v.findViewById(R.id.width_filter);
        heightSpinner = (Spinner) v.findViewById(R.id.height_filter);
        volumeSpinner = (Spinner) v.findViewById(R.id.volume_filter);

        lengthEdit = (EditText) v.findViewById(R.id.ed_len);
        widthEdit = (EditText) v.findViewById(R.id.ed_wid);
        heightEdit = (EditText) v.findViewById(R.id.ed_height);
        volumeEdit = (EditText) v.findViewById(R.id.ed_vol);
        heightLabel = (TextView) v.findViewById(R.id.tv_height);
        weightTitle = (TextView) v.findViewById(R.id.tv_title_weight);
        // Captured at bind time, before any BooleanHolder event can rewrite the title.
        weightTitleText = weightTitle.getText();

        weightLayout = (ViewGroup) v.findViewById(R.id.layout_weight);

        // Needs the four spinners bound above.
        setupSpinners();

        // Any touch that reaches the main layout hides the keyboard. Returning false leaves the
        // event unconsumed, so the layout's own touch handling still runs. The cast requires the
        // host to be SearchStoneNameActivity.
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((SearchStoneNameActivity) getActivity()).hideSoftKeyboard();
                return false;
            }
        });

        // Codes and values are written to the activity before searchWithFilters, which is called
        // last, and values stay raw text. For example, width on the third option with an empty
        // field sends code "0" and value "-1".
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SearchStoneNameActivity) getActivity()).closeDrawer();
                ((SearchStoneNameActivity) getActivity()).widthFilter = toFilterCode(widthSpinner
                        .getSelectedItem().toString());
                ((SearchStoneNameActivity) getActivity()).lengthFilter = toFilterCode
                        (lengthSpinner.getSelectedItem().toString());
                ((SearchStoneNameActivity) getActivity()).heightFilter = toFilterCode
                        (heightSpinner.getSelectedItem().toString());
                ((SearchStoneNameActivity) getActivity()).volumeFilter = toFilterCode
                        (volumeSpinner.getSelectedItem().toString());
                ((SearchStoneNameActivity) getActivity()).widthValue = widthEdit
                        .getText().toString().isEmpty() ? "-1" : widthEdit
                        .getText().toString();
                ((SearchStoneNameActivity) getActivity()).heightValue = heightEdit
                        .getText().toString().isEmpty() ? "-1" : heightEdit
                        .getText().toString();
                ((SearchStoneNameActivity) getActivity()).lengthValue = lengthEdit
                        .getText().toString().isEmpty() ? "-1" : lengthEdit
                        .getText().toString();
                ((SearchStoneNameActivity) getActivity()).volumeValue = volumeEdit
                        .getText().toString().isEmpty() ? "-1" : volumeEdit
                        .getText().toString();
                ((SearchStoneNameActivity) getActivity()).searchWithFilters();
                // Logged after the search call, so it mirrors what was just sent.
                Log.d("testFilter", buildSummary());
            }
        });

        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFilters();
            }
        });
    }

    /**
     * 重置所有筛选条件
     */
    public void resetFilters() {
        // Position 0 is the first option, so after a reset every spinner maps to code "2", and the
        // emptied fields send "-1". The host's fields keep their old values until the next commit.
        lengthSpinner.setSelection(0);
        volumeSpinner.setSelection(0);
        widthSpinner.setSelection(0);
        heightSpinner.setSelection(0);

        heightEdit.setText("");
        volumeEdit.setText("");
        lengthEdit.setText("");
        widthEdit.setText("");
    }


}
