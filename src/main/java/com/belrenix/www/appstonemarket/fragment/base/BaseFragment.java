/*
 * Supplies a plain fragment that inflates the fragment_base layout without attaching it to the
 * container, leaving attachment to the fragment manager.
 */
package com.belrenix.www.appstonemarket.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belrenix.www.appstonemarket.R;

public class BaseFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base, container, false);
    }


}
