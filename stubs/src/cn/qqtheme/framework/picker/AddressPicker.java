// Stand-in for AndroidPicker's AddressPicker (cn.qqtheme.framework.picker, not served): show() opens a dialog of
// side-by-side NumberPicker columns (province, city, and county unless hidden), preset to the selected names;
// changing the province refills the cities. Confirming calls onAddressPicked(province, city, county) with the
// picked names (county "" when hidden or empty). Province / City / County are plain beans with public fields
// (areaId, areaName, cities, counties) so fastjson fills them from the app's city json.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class AddressPicker {

    public static class Area {
        public String areaId;
        public String areaName;
    }

    public static class County extends Area {
    }

    public static class City extends Area {
        public ArrayList<County> counties = new ArrayList<>();
    }

    public static class Province extends Area {
        public ArrayList<City> cities = new ArrayList<>();
    }

    public interface OnAddressPickListener {
        void onAddressPicked(String province, String city, String county);
    }

    private final Activity mActivity;
    private final ArrayList<Province> mProvinces;
    private boolean mHideCounty;
    private String mSelectedProvince = "";
    private String mSelectedCity = "";
    private String mSelectedCounty = "";
    private OnAddressPickListener mListener;
    private NumberPicker mProvinceColumn;
    private NumberPicker mCityColumn;
    private NumberPicker mCountyColumn;

    public AddressPicker(Activity activity, ArrayList<Province> data) {
        mActivity = activity;
        mProvinces = data;
    }

    public void setHideCounty(boolean hideCounty) {
        mHideCounty = hideCounty;
    }

    public void setSelectedItem(String province, String city, String county) {
        mSelectedProvince = province;
        mSelectedCity = city;
        mSelectedCounty = county;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        mListener = listener;
    }

    /**
     * Shows a centred AlertDialog of NumberPicker columns, whereas AndroidPicker's AddressPicker
     * shows linked wheel views in its own popup at the bottom of the screen.
     */
    public void show() {
        if (mProvinces.isEmpty()) {
            return;
        }
        LinearLayout row = new LinearLayout(mActivity);
        mProvinceColumn = addColumn(row);
        mCityColumn = addColumn(row);
        mCountyColumn = mHideCounty ? null : addColumn(row);
        fill(mProvinceColumn, mProvinces, mSelectedProvince);
        refillCities(mSelectedCity, mSelectedCounty);
        mProvinceColumn.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refillCities("", "");
            }
        });
        mCityColumn.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refillCounties("");
            }
        });
        new AlertDialog.Builder(mActivity)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Province province = mProvinces.get(mProvinceColumn.getValue());
                        City city = currentCity();
                        List<County> counties = city == null ? null : city.counties;
                        mSelectedProvince = province.areaName;
                        mSelectedCity = city == null ? "" : city.areaName;
                        mSelectedCounty = mCountyColumn == null || counties.isEmpty() ? ""
                                : counties.get(mCountyColumn.getValue()).areaName;
                        if (mListener != null) {
                            mListener.onAddressPicked(mSelectedProvince, mSelectedCity, mSelectedCounty);
                        }
                    }
                })
                .show();
    }

    private NumberPicker addColumn(LinearLayout row) {
        NumberPicker column = new NumberPicker(mActivity);
        column.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        row.addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return column;
    }

    private City currentCity() {
        List<City> cities = mProvinces.get(mProvinceColumn.getValue()).cities;
        return cities.isEmpty() ? null : cities.get(mCityColumn.getValue());
    }

    private void refillCities(String selectedCity, String selectedCounty) {
        fill(mCityColumn, mProvinces.get(mProvinceColumn.getValue()).cities, selectedCity);
        refillCounties(selectedCounty);
    }

    private void refillCounties(String selectedCounty) {
        if (mCountyColumn != null) {
            City city = currentCity();
            fill(mCountyColumn, city == null ? new ArrayList<County>() : city.counties, selectedCounty);
        }
    }

    // 填充一列,空列显示一个空项
    private static void fill(NumberPicker column, List<? extends Area> areas, String selected) {
        String[] names = new String[Math.max(1, areas.size())];
        names[0] = "";
        int index = 0;
        for (int i = 0; i < areas.size(); i++) {
            names[i] = areas.get(i).areaName;
            if (names[i] != null && names[i].equals(selected)) {
                index = i;
            }
        }
        column.setDisplayedValues(null);
        column.setMinValue(0);
        column.setMaxValue(names.length - 1);
        column.setDisplayedValues(names);
        column.setValue(index);
    }
}
