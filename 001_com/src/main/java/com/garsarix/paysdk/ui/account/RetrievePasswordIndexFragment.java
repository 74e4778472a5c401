/*
 * Shows the retrieve-password start screen, with phone and email options and a service link.
 * onAttach takes the host as the ActionCallback that every click listener reports to. onCreateView
 * inflates the layout, wires the listeners and sends the host a ValueHolder carrying this screen's
 * title string resource and name. The host must implement ActionCallback, or attaching throws.
 */
package com.garsarix.paysdk.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garsarix.paysdk.R;
import com.garsarix.paysdk.callback.ActionCallback;
import com.garsarix.paysdk.databean.ValueHolder;
import com.garsarix.paysdk.net.request.FilterChain;

public class RetrievePasswordIndexFragment extends Fragment {
    private FilterChain callback;
    /**
     * Set in onAttach and cleared in onDetach. The click listeners read it without a null check,
     * so they rely on the fragment being attached.
     */
    ActionCallback listener;
    Context activity;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = getActivity();
        // Inflated with a null parent and attachToRoot false, so the fragment machinery adds the
        // returned root itself.
        View root = inflater.inflate(R.layout.fragment_retrieve_password_index, null, false);

        bindViews(root);

        ValueHolder holder = new ValueHolder();
        holder.setCount(R.string.retrieve_password_index);
        holder.setLabel("RetrievePasswordIndexFragment");
        // listener is non-null here because onAttach runs before onCreateView.
        listener.onResult(holder);

        return root;
    }

    private void bindViews(View root) {

        Button byPhoneBt = (Button) root.findViewById(R.id.retrieve_password_index_phone_bt);
        Button byEmailBt = (Button) root.findViewById(R.id.retrieve_password_index_email_bt);

        // The service link sits inside the shared common_bottom view, so it is looked up there.
        View common_bottom = root.findViewById(R.id.common_bottom);
        TextView service = (TextView) common_bottom.findViewById(R.id.common_service_weixin_tv);
        service.setOnClickListener(new IndexServiceClickListener(this));

        byPhoneBt.setOnClickListener(new PhoneRouteClickListener(this));
        byEmailBt.setOnClickListener(new EmailRouteClickListener(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ActionCallback) {
            listener = (ActionCallback) context;
        } else {
            // Failing fast here ensures listener is never null while the fragment is attached.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public void setCallback(FilterChain callback) {
        this.callback = callback;
    }

}
