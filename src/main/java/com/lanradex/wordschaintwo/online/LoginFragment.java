/*
 * Collects a username and password, sends them to the user service and, on success, stores the
 * credentials and token, then moves to the online main screen. initViews wires the fields, opens
 * the keyboard on the username field and attaches the login and registration buttons. attemptLogin
 * validates the input, then uses the loggingIn flag so that only one login request is pending at a
 * time. Both callbacks clear that flag.
 */
package com.lanradex.wordschaintwo.online;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.activity.MainActivity;
import com.lanradex.wordschaintwo.model.request.LoginRequest;
import com.lanradex.wordschaintwo.model.response.LoginResponse;
import com.lanradex.wordschaintwo.service.ApiClient;
import com.lanradex.wordschaintwo.util.AppPrefs;
import com.lanradex.wordschaintwo.util.Logger;
import com.lanradex.wordschaintwo.util.PasswordMask;
import com.lanradex.wordschaintwo.util.Screen;
import com.lanradex.wordschaintwo.util.TextStyles;
import com.lanradex.wordschaintwo.util.UiHelper;
import com.lanradex.wordschaintwo.view.WCEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment extends BaseFragment
{
    MainActivity activity;
    View rootView;
    WCEditText usernameField;
    WCEditText passwordField;
    /**
     * True while a login request is pending; attemptLogin ignores further taps while it is set.
     */
    boolean loggingIn;

    private void showKeyboard()
    {
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        usernameField.requestFocus();
        // Posted, so it runs once the field is attached to the window.
        usernameField.post(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(usernameField, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    private void setLoggingIn(boolean logging)
    {
        loggingIn = logging;
    }

    void attemptLogin()
    {
        final String username = usernameField.getText().toString();
        final String password = passwordField.getText().toString();
        // The checks run in order, so with both fields empty only the username message shows.
        if (username.isEmpty())
        {
            showToast("Username can't be empty!");
        }
        else if (password.isEmpty())
        {
            showToast("Password can't be empty!");
        }
        else if (!loggingIn)
        {
            setLoggingIn(true);
            ApiClient.getUserService().login(new LoginRequest(username, password)).enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response)
                {
                    // The flag is cleared before anything else, so a rejected attempt allows an
                    // immediate retry.
                    setLoggingIn(false);
                    if (response.isSuccessful() && response.body().getStatus().equals("ok"))
                    {
                        Logger.info("TOKEN received");
                        // The credentials and the new token are stored before navigating, so the
                        // next screen can read them.
                        AppPrefs.saveUserPass(getContext(), username, password);
                        AppPrefs.setToken(getContext(), response.body().getToken());
                        activity.hideKeyboard();
                        // This navigation uses the TOP_ONLY back-stack mode, unlike the
                        // registration button's single-argument call.
                        activity.showScreen(Screen.ONLINE_MAIN, MainActivity.BackStackMode.TOP_ONLY);
                    }
                    else
                    {
                        showToast("Login failed!");
                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t)
                {
                    setLoggingIn(false);
                    showToast("Network error - login failed!");
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_login, container, false);
        initViews();
        return rootView;
    }

    void initViews()
    {
        activity = (MainActivity) getActivity();

        usernameField = rootView.findViewById(R.id.registration_username);
        usernameField.setType(WCEditText.EditTextType.TYPE1);
        // This runs before the password field is looked up because it needs only usernameField and
        // activity, both set just above.
        showKeyboard();
        passwordField = rootView.findViewById(R.id.registration_password);
        passwordField.setTransformationMethod(new PasswordMask());
        passwordField.setType(WCEditText.EditTextType.TYPE2);

        Button login = rootView.findViewById(R.id.wc_form_button);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });
        login.setTypeface(TextStyles.loadTypeface(TextStyles.FontFile.LUCKIESTGUY, getContext()));

        // Despite its id, this button opens the registration screen.
        Button registration = rootView.findViewById(R.id.login_button);
        registration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showScreen(Screen.REGISTRATION);
            }
        });
        registration.setTypeface(TextStyles.loadTypeface(TextStyles.FontFile.LUCKIESTGUY, getContext()));

    }

    void showToast(String text)
    {
        UiHelper.showErrorToast(getContext(), text);
    }
}
