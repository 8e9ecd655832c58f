/*
 * Offers two sort orders as a radio group and reports every checked change to the host activity,
 * captured as the listener in onAttach. The checked radio id is mapped to a SortType: the Z-to-A
 * button gives NAME_Z_TO_A, and any other id gives NAME_A_TO_Z.
 */
package com.mivilin.gotowebinar.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.mivilin.gotowebinar.R;

/**
 * Side drawer of the registrant list, where the order of the registrants is picked. The host
 * activity must implement {@link SortTypeSelectedListener}.
 */
public class RegistrantListDrawerFragment extends Fragment {

    public enum SortType {
        NAME_A_TO_Z,
        NAME_Z_TO_A
    }

    public interface SortTypeSelectedListener {
        void onSortTypeSelected(SortType sortType);
    }

    private SortTypeSelectedListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Casting here makes a host without the interface fail at attach time with a message
            // naming it, rather than later on a tap.
            listener = (SortTypeSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " + SortTypeSelectedListener.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registrant_list_drawer, container, false);
        RadioGroup sortTypeGroup = view.findViewById(R.id.sort_type_group);
        // Any checked id other than sort_name_z_to_a, including -1 sent when the group is cleared,
        // maps to NAME_A_TO_Z.
        sortTypeGroup.setOnCheckedChangeListener((group, checkedId) -> listener.onSortTypeSelected(
                checkedId == R.id.sort_name_z_to_a ? SortType.NAME_Z_TO_A : SortType.NAME_A_TO_Z));
        return view;
    }
}
