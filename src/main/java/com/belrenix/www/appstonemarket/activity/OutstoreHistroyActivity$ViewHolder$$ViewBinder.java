/*
 * Fills the ten header views of an order's detail screen into a holder's fields by looking each id
 * up inside the given source view, then clears them all in unbind. No listeners are attached here;
 * the activity wires the header's clicks after binding. Each lookup goes through findRequiredView,
 * so a header layout lacking any of these ids makes binding fail instead of leaving a field null.
 */
package com.belrenix.www.appstonemarket.activity;

import butterknife.ButterKnife;

import com.belrenix.www.appstonemarket.R;

public class OutstoreHistroyActivity$ViewHolder$$ViewBinder<T extends OutstoreHistroyActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Every line follows one pattern: find the required view by id, then cast it to the
        // field's declared type; the quoted field name only labels any error the finder reports.
        target.tvOutstoreId = finder.castView(finder.findRequiredView(source, R.id.tv_outstore_id, "field 'tvOutstoreId'"), R.id.tv_outstore_id, "field 'tvOutstoreId'");
        target.tvOutstoreTime = finder.castView(finder.findRequiredView(source, R.id.tv_outstore_time, "field 'tvOutstoreTime'"), R.id.tv_outstore_time, "field 'tvOutstoreTime'");
        target.tvOutstoreStatus = finder.castView(finder.findRequiredView(source, R.id.tv_outstore_status, "field 'tvOutstoreStatus'"), R.id.tv_outstore_status, "field 'tvOutstoreStatus'");
        target.tvCsnName = finder.castView(finder.findRequiredView(source, R.id.tv_outstore_csn_name, "field 'tvCsnName'"), R.id.tv_outstore_csn_name, "field 'tvCsnName'");
        target.tvCsnPhone = finder.castView(finder.findRequiredView(source, R.id.tv_outstore_csn_phone, "field 'tvCsnPhone'"), R.id.tv_outstore_csn_phone, "field 'tvCsnPhone'");
        target.tvCsnSetting = finder.castView(finder.findRequiredView(source, R.id.tv_csn_setting, "field 'tvCsnSetting'"), R.id.tv_csn_setting, "field 'tvCsnSetting'");
        target.tvCompanyName = finder.castView(finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'"), R.id.tv_company_name, "field 'tvCompanyName'");
        target.tvCompanyPhone = finder.castView(finder.findRequiredView(source, R.id.tv_company_phone, "field 'tvCompanyPhone'"), R.id.tv_company_phone, "field 'tvCompanyPhone'");
        target.tvCarType = finder.castView(finder.findRequiredView(source, R.id.tv_car_type, "field 'tvCarType'"), R.id.tv_car_type, "field 'tvCarType'");
        // The company section is the only field cast to a ViewGroup rather than a TextView, since
        // the activity shows or hides it as a whole.
        target.layoutCompany = finder.castView(finder.findRequiredView(source, R.id.layout_company, "field 'layoutCompany'"), R.id.layout_company, "field 'layoutCompany'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the holder drop the header views once the screen is torn
        // down.
        target.tvOutstoreId = null;
        target.tvOutstoreTime = null;
        target.tvOutstoreStatus = null;
        target.tvCsnName = null;
        target.tvCsnPhone = null;
        target.tvCsnSetting = null;
        target.tvCompanyName = null;
        target.tvCompanyPhone = null;
        target.tvCarType = null;
        target.layoutCompany = null;
    }
}
