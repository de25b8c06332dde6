/*
 * Lets the player propose a chain of seven words to the server. initViews gathers the seven fields
 * in layout order into wordFields, alternating between two styles, and wires the submit button to
 * submitChain. submitChain checks every field in order and stops with a toast at the first empty,
 * too short or too long word. It then builds a ChainSubmission from the list and sends it, unless
 * a submission is already pending, which the submitting flag tracks. On an ok reply it thanks the
 * player and returns to the main menu; other replies and network errors only show a toast and keep
 * the entered words.
 */
package com.lanradex.wordschaintwo.online;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.activity.MainActivity;
import com.lanradex.wordschaintwo.model.request.ChainSubmission;
import com.lanradex.wordschaintwo.model.response.BaseResponse;
import com.lanradex.wordschaintwo.service.ApiClient;
import com.lanradex.wordschaintwo.util.Logger;
import com.lanradex.wordschaintwo.util.Screen;
import com.lanradex.wordschaintwo.util.TextStyles;
import com.lanradex.wordschaintwo.util.UiHelper;
import com.lanradex.wordschaintwo.view.WCEditText;
import com.lanradex.wordschaintwo.view.WCEditText.EditTextType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmitChainFragment extends BaseFragment {

    View rootView;
    MainActivity activity;
    /**
     * A fixed-size list, built with Arrays.asList, holding the seven fields in on-screen order;
     * the submitted words keep this order.
     */
    List<WCEditText> wordFields;
    /**
     * Set before the request is queued and cleared at the start of either callback.
     */
    boolean submitting;

    private void setSubmitting(boolean submitting){
        this.submitting = submitting;
    }

    void submitChain(){
        List<String> words = new ArrayList<>();
        for(WCEditText word : wordFields){
            String string = word.getText().toString();
            // Allowed length is 2 to 14 characters: "a" fails the second check and a 15-character
            // word fails the third.
            if (string.isEmpty()) {
                showToast("Words can't be empty!");
                return;
            }else if(string.length() < 2){
                showToast("Words must be at least 2 letters long");
                return;
            }else if(string.length() > 14){
                showToast("Words have to be less than 15 characters");
                return;
            }

            words.add(string);
        }

        // Built only after every field passes, so a submission always holds one word per field,
        // seven in all.
        ChainSubmission chainSubmission = new ChainSubmission(words);

        // Validation and its toasts run even while a request is pending; only the send is skipped.
        if(!submitting){
            setSubmitting(true);
            ApiClient.getChainService().submitChain(chainSubmission).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    setSubmitting(false);
                    if(response.isSuccessful() && response.body().getStatus().equals("ok")){
                        showToast("Thank you! Chain submitted!");
                        activity.showScreen(Screen.MAIN_MENU);
                    }else{
                        Logger.error("Failed to submit chain!");
                        showToast("Failed to submit chain!");
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    setSubmitting(false);
                    Logger.error("Failed to submit chain! Network error");
                    showToast("Failed to submit chain! Network error");
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_submit_chain, container, false);
        initViews();

        return rootView;
    }

    void initViews(){
        activity = (MainActivity) getActivity();

        Button submitButton = rootView.findViewById(R.id.wc_form_button);
        submitButton.setTypeface(TextStyles.loadTypeface(TextStyles.FontFile.LUCKIESTGUY, getContext()));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               submitChain();
            }
        });



        WCEditText word1 = rootView.findViewById(R.id.word1);
        WCEditText word2 = rootView.findViewById(R.id.word2);
        WCEditText word3 = rootView.findViewById(R.id.word3);
        WCEditText word4 = rootView.findViewById(R.id.word4);
        WCEditText word5 = rootView.findViewById(R.id.word5);
        WCEditText word6 = rootView.findViewById(R.id.word6);
        WCEditText word7 = rootView.findViewById(R.id.word7);

        wordFields = Arrays.asList(new WCEditText[]{
                word1, word2, word3, word4, word5, word6, word7
        });

        for(int i = 0; i < wordFields.size(); i ++){
            // Even indices (word1, word3, word5, word7) get TYPE1 and odd ones get TYPE2, so
            // neighbouring fields alternate.
            if(i % 2 == 0){
                wordFields.get(i).setType(EditTextType.TYPE1);
            }else{
                wordFields.get(i).setType(EditTextType.TYPE2);
            }
        }
    }

    /**
     * Every message here, the success message included, uses the plain toast rather than the error
     * toast.
     */
    void showToast(String string){
        UiHelper.showToast(getContext(), string, false);
    }

}
