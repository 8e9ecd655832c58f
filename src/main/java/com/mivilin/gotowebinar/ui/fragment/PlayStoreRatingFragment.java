/*
 * Shows a screen with one button that opens a view intent for this app's store listing. The
 * address is built from a format resource with the running package name filled in, so the code
 * needs no per-build address.
 */
package com.mivilin.gotowebinar.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.mivilin.gotowebinar.R;

public class PlayStoreRatingFragment extends Fragment
{
    public static PlayStoreRatingFragment newInstance()
    {
        PlayStoreRatingFragment fragment = new PlayStoreRatingFragment();
        // Retained instances survive configuration changes such as rotation, so the same fragment
        // object is reused instead of being rebuilt.
        fragment.setRetainInstance( true );
        return fragment;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate( R.layout.fragment_play_store_rating, container, false );

        Button goToStoreButton = view.findViewById( R.id.go_to_store_button );
        goToStoreButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( final View v )
            {
                Intent intent = new Intent();
                intent.setAction( Intent.ACTION_VIEW );
                // The package name is read from the host activity when the button is tapped and
                // placed into the format string's placeholder.
                intent.setData( Uri.parse( String.format( getString( R.string.play_store_uri_format ), getActivity().getPackageName() ) ) );
                startActivity( intent );
            }
        } );

        return view;
    }
}
