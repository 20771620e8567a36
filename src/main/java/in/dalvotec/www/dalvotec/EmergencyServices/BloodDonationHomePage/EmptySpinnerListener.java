/*
 * Spinner selection listener with empty callbacks, so selection changes trigger nothing and the
 * chosen item is read only when it is needed.
 */
package in.dalvotec.www.dalvotec.EmergencyServices.BloodDonationHomePage;

import android.view.View;
import android.widget.AdapterView;

public final class EmptySpinnerListener implements AdapterView.OnItemSelectedListener {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
