/*
 * Feeds a ListView with one row per Address, showing up to three address lines plus the latitude
 * and longitude. getView inflates a row only when none is recycled, stores an AddressHolder in its
 * tag and rebinds that holder to the address at the position on every call. Row clicks read the
 * address back from the holder at click time and pass it to the IListenerAddress set through
 * SetListener; with no listener set, clicks do nothing.
 */
package com.fenritix.routemap.adapters;

import android.content.Context;
import android.location.Address;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenritix.routemap.R;

import java.util.ArrayList;

public class SearchLocationAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied; SetListOfAddress swaps in another list, which must not be
     * null since getCount calls size on it.
     */
    private ArrayList<Address> mListOfAddress;
    private IListenerAddress mListenerAddress; // Adapter listener


    public SearchLocationAdapter(Context context, ArrayList<Address> list) {
        mContext = context;
        SetListOfAddress(list);
    }

    public void SetListOfAddress(ArrayList<Address> list) {
        mListOfAddress = list;
    }

    @Override
    public int getCount() {
        return mListOfAddress.size();
    }

    @Override
    public Address getItem(int position) {
        return mListOfAddress.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // After the block below, activeView and convertView name the same row, whether it was
        // recycled or just inflated.
        View activeView = convertView;
        if (convertView == null) {

            //Inflate adapter's view component
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_result_search_location, null);
            activeView = convertView;

            //Initialize and tag adapter's childs component
            AddressHolder addressHolder = new AddressHolder();
            addressHolder.initComponent(convertView);
            convertView.setTag(addressHolder);

        }

        // Attach view with object
        AddressHolder address_holder = (AddressHolder) activeView.getTag();
        Address address = getItem(position);
        address_holder.setAddress(address);
        activeView.setId(position);
        activeView.setTag(address_holder);

        //Event handling - Click
        activeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressHolder holder = (AddressHolder) v.getTag();
                Address address = holder.getAddress();

                if (mListenerAddress != null) {
                    mListenerAddress.ItemAddressOnClick(v, address);
                }
            }
        });

        return convertView;

    }

    public class AddressHolder {
        private Address mAddress;
        private ImageButton item_result_search_location_btn_map;
        private TextView item_result_search_location_tv_line1;
        private TextView item_result_search_location_tv_line2;
        private TextView item_result_search_location_tv_line3;
        private TextView item_result_search_location_tv_coordinate;


        public Address getAddress() {
            return mAddress;
        }

        /**
         * With a null address the row's texts and the map button's tag keep whatever they showed
         * before; only mAddress changes.
         */
        public void setAddress(Address mAddress) {
            this.mAddress = mAddress;

            if (mAddress != null) {
                // Coordinates show as latitude, comma, space, longitude; 1.5 and 2.0 become "1.5,
                // 2.0".
                item_result_search_location_tv_coordinate.setText(Double.toString(mAddress.getLatitude()) + ", " + Double.toString(mAddress.getLongitude()));
                // A recycled row still shows its last address, so lines this address lacks are cleared.
                item_result_search_location_tv_line1.setText("");
                item_result_search_location_tv_line2.setText("");
                item_result_search_location_tv_line3.setText("");
                // getMaxAddressLineIndex is -1 when the address has no lines; the nested checks
                // fill only the lines present, so a maximum index of 1 fills lines one and two and
                // leaves the third empty.
                if (mAddress.getMaxAddressLineIndex() >= 0) {
                    item_result_search_location_tv_line1.setText(mAddress.getAddressLine(0));
                    if (mAddress.getMaxAddressLineIndex() >= 1) {
                        item_result_search_location_tv_line2.setText(mAddress.getAddressLine(1));
                        if (mAddress.getMaxAddressLineIndex() >= 2)
                            item_result_search_location_tv_line3.setText(mAddress.getAddressLine(2));
                    }
                }
                // The map button reads the address from this tag when clicked, since its listener
                // is set once in initComponent and outlives any single binding.
                item_result_search_location_btn_map.setTag(mAddress);
            }

        }

        public void initComponent(View view) {
            item_result_search_location_btn_map = (ImageButton) view.findViewById(R.id.item_result_search_location_btn_map);
            item_result_search_location_tv_line1 = (TextView) view.findViewById(R.id.item_result_search_location_tv_line1);
            item_result_search_location_tv_line2 = (TextView) view.findViewById(R.id.item_result_search_location_tv_line2);
            item_result_search_location_tv_line3 = (TextView) view.findViewById(R.id.item_result_search_location_tv_line3);
            item_result_search_location_tv_coordinate = (TextView) view.findViewById(R.id.item_result_search_location_tv_coordinate);


            item_result_search_location_btn_map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Address address = (Address) view.getTag();

                    if (mListenerAddress != null) {
                        mListenerAddress.ViewMapItemAddressOnClick(view, address);
                    }
                }
            });

            // The map button is hidden on every row, so while it stays gone the user has no way to
            // trigger ViewMapItemAddressOnClick.
            item_result_search_location_btn_map.setVisibility(View.GONE);

        }
    }

    /**
     * Used by both row clicks and map-button clicks; may be null.
     */
    public void SetListener(IListenerAddress listenerAddress) {
        mListenerAddress = listenerAddress;
    }

    /**
     * Adapter callback
     */
    public interface IListenerAddress {


        void ItemAddressOnClick(View view, Address address);

        void ViewMapItemAddressOnClick(View view, Address address);
    }
}
