/*
 * Spinner adapter that reads its own providers field rather than the list handed to the
 * superclass, so getCount is that field's size, or 0 when it is null. Closed and drop-down rows
 * both come from getItemView, which inflates a new row on every call and ignores convertView.
 * providers and inflater must be set before the spinner asks for rows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the provider spinner list
 * 
 */
public final class ProviderSpinnerAdapter extends ArrayAdapter<ServiceProvider> {
    public ArrayList<ServiceProvider> providers;
    public LayoutInflater inflater;
    public boolean useCountryName;

    public ProviderSpinnerAdapter(Context context, int layoutRes, List listObjects) {
        super(context, layoutRes, listObjects);
    }
    
    @Override
    public int getCount() {
        return (providers != null) ? providers.size() : 0;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return getItemView(position, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return getItemView(position, parent);
    }
    
    public final View getItemView(int position, ViewGroup parent) {
        View v = inflater.inflate(R.layout.provider_spinner_list_item, parent, false);

        ServiceProvider sp = providers.get(position);
        // Example: prefix 44 with network name N fills provisioning_country_code with N and "+44";
        // when useCountryName is set, the country name replaces N.
        String countryPhoneCodeFormat = "+" + sp.getInternationalPrefix();
        final String network = useCountryName ? sp.getCountryName() : sp.getNetworkName();
        String netName = parent.getContext().getString(R.string.provisioning_country_code, network, countryPhoneCodeFormat);
        ((TextView)v.findViewById(R.id.tv_text)).setText(netName);
        return v;
    }
}
