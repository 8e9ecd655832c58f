/*
 * Shows a list of phone numbers in a RecyclerView. Each row has the formatted number, a country
 * name followed by a toll-free label when that applies, and a flag icon. Country names come from
 * INetworkUtils and flag drawables from ResourceUtils, both keyed by the number's country code.
 * Tapping a row passes the PhoneNumber at that position to ItemSelectionListener. The list is held
 * as given, and getItemCount reads its size directly, so it must not be null.
 */
package com.mivilin.gotowebinar.ui.adapter;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.networking.data.join.joininfo.PhoneNumber;
import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.mivilin.gotowebinar.ui.util.ResourceUtils;

import java.util.List;

public class PhoneNumbersAdapter extends RecyclerView.Adapter<PhoneNumbersAdapter.ViewHolder> {
    private Context context;
    private List<PhoneNumber> phoneNumbers;
    private LayoutInflater layoutInflater;
    private ItemSelectionListener listener;
    /**
     * Used only to turn a country code into a display name for the row.
     */
    private INetworkUtils networkUtils;

    public PhoneNumbersAdapter(Context context, List<PhoneNumber> phoneNumbers, ItemSelectionListener listener, INetworkUtils networkUtils) {
        this.context = context;
        this.phoneNumbers = phoneNumbers;
        this.listener = listener;
        this.networkUtils = networkUtils;

        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom row layout from your XML.
        View phoneNumberView = layoutInflater.inflate(R.layout.row_layout_phone_numbers, parent, false);
        // Return a new holder instance
        return new ViewHolder(phoneNumberView);
    }

    // Called by RecyclerView to display the data at the specified position. This method should
    // update the contents of the itemView to reflect the item at the given position.
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Get the data model based on position
        PhoneNumber phoneNumber = phoneNumbers.get(position);

        // PhoneNumberUtils.formatNumber adds grouping characters to the raw number for display.
        String number = PhoneNumberUtils.formatNumber(phoneNumber.getNumber());
        holder.phoneNumberText.setText(number);

        // The suffix carries its own leading space, so for a toll-free number the label reads as
        // the country name, a space, then the toll-free text. For other numbers it adds nothing.
        String tollFreeSuffix = phoneNumber.isTollFree() ? " " + context.getString(R.string.toll_free_suffix) : "";

        String countryCode = phoneNumber.getCountryCode();
        holder.phoneNumberCountryName.setText(networkUtils.getDisplayCountry(countryCode) + tollFreeSuffix);

        // The flag drawable ID is looked up from the same country code as the country name, so the
        // flag and the name always refer to one country.
        @DrawableRes int resourceId = ResourceUtils.getFlagResourceId(countryCode, context);
        holder.countryImageIcon.setImageResource(resourceId);
    }

    @Override
    public int getItemCount() {
        return phoneNumbers.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        TextView phoneNumberText;
        ImageView countryImageIcon;
        TextView phoneNumberCountryName;

        public ViewHolder(View itemView) {
            super(itemView);
            phoneNumberText = (TextView) itemView.findViewById(R.id.phone_number_text);
            countryImageIcon = (ImageView) itemView.findViewById(R.id.phone_number_country_icon);
            phoneNumberCountryName = (TextView) itemView.findViewById(R.id.phone_number_country);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's current layout position is used as the index into the list, so the
                    // listener gets the number shown in that row.
                    listener.onPhoneNumberSelected(phoneNumbers.get(getLayoutPosition()));
                }
            });
        }
    }

    /**
     * Told which number the user tapped. This adapter does not dial or copy it.
     */
    public interface ItemSelectionListener {
        void onPhoneNumberSelected(PhoneNumber phoneNumber);
    }
}
