/*
 * Contact form screen that checks the name, then the email, then a multi-line message; the first
 * check that fails shows a toast. A valid form is posted asynchronously through ApiClient's
 * contact call. The sending flag blocks further submissions until the callback clears it, and a
 * successful reply returns to the main menu.
 */
package com.lanradex.wordschaintwo.online;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.activity.MainActivity;
import com.lanradex.wordschaintwo.service.ApiClient;
import com.lanradex.wordschaintwo.util.Screen;
import com.lanradex.wordschaintwo.util.TextStyles;
import com.lanradex.wordschaintwo.util.UiHelper;
import com.lanradex.wordschaintwo.view.WCEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactFragment extends BaseFragment {

    View rootView;
    MainActivity activity;

    WCEditText nameInput;
    WCEditText emailInput;
    WCEditText messageInput;

    /**
     * True while a contact request is in flight. It is set before enqueueing and cleared in both
     * callbacks, so repeated taps send one request.
     */
    boolean sending;

    private void setSending(boolean sending) {
        this.sending = sending;
    }


    void submitMessage() {
        String name = nameInput.getText().toString();
        String email = emailInput.getText().toString();
        String message = messageInput.getText().toString();

        if (name.isEmpty())
            showToast("You need to enter a name");
        else if (!isValidEmail(email))
            showToast("You need to enter a valid email");
        else if (message.isEmpty())
            showToast("You need to enter a message");
        else {
            // Taps made while a request is in flight are ignored, with no toast.
            if (!sending) {
                setSending(true);

                ApiClient.getBakerService().contact(name, email, message, "Words Chain Android", "Send Message").enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        setSending(false);

                        // A non-2xx status counts as failure. Only success navigates, and
                        // MAIN_MENU clears the back stack.
                        if (!response.isSuccessful()) {
                            showToast("Failed to submit message!");

                        } else {
                            showToast("Message sent, we will respond as quickly as possible!");

                            activity.showScreen(Screen.MAIN_MENU);
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        setSending(false);

                        showToast("Failed to send message!");
                    }
                });
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_contact, container, false);

        initViews();


        return rootView;
    }


    void initViews() {
        activity = (MainActivity) getActivity();

        nameInput = rootView.findViewById(R.id.contact_name);
        emailInput = rootView.findViewById(R.id.contact_email);
        messageInput = rootView.findViewById(R.id.contact_message);
        // setSingleLine(false) lets the message field wrap and hold line breaks.
        messageInput.setSingleLine(false);

        nameInput.setType(WCEditText.EditTextType.TYPE1);
        emailInput.setType(WCEditText.EditTextType.TYPE2);
        messageInput.setType(WCEditText.EditTextType.BIG);

        Button submitButton = rootView.findViewById(R.id.wc_form_button);

        submitButton.setTypeface(TextStyles.loadTypeface(TextStyles.FontFile.LUCKIESTGUY, getContext()));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitMessage();
            }
        });
    }


    final boolean isValidEmail(CharSequence target) {
        return (!TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }


    void showToast(String message) {
        UiHelper.showToast(getContext(), message, false);
    }
}
