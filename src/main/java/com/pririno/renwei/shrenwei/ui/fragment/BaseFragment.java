/*
 * Gives subclasses a shared public list of Retrofit calls; onDetach cancels every non-null call in
 * it, empties the list, then detaches normally.
 */
package com.pririno.renwei.shrenwei.ui.fragment;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class BaseFragment extends Fragment {

    public List<Call<?>> retrofitList = new ArrayList<>();

    @Override
    public void onDetach() {

        if (retrofitList.size() != 0) {
            for (int i = 0; i < retrofitList.size(); i++) {
                if (retrofitList.get(i) != null)
                {
                    retrofitList.get(i).cancel();
                }
            }
            // Emptying the list drops the cancelled calls so a later attach starts with a fresh
            // list.
            retrofitList.clear();
        }

        super.onDetach();
    }
}
