/*
 * Registers a new account and then logs into it. attemptRegister checks the three fields locally,
 * then sends a create-user request. On an ok reply it saves the username and password and calls
 * loginAfterRegistering, which stores the returned token and opens the online main screen. The
 * registering flag stops a second request while one is in flight: it is set before the create
 * call, cleared on every failure path, and cleared on success only when the login reply arrives.
 * Login failures fall back to the login screen.
 */
package com.lanradex.wordschaintwo.online;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanradex.wordschaintwo.R;
import com.lanradex.wordschaintwo.activity.MainActivity;
import com.lanradex.wordschaintwo.model.request.LoginRequest;
import com.lanradex.wordschaintwo.model.response.BaseResponse;
import com.lanradex.wordschaintwo.model.response.LoginResponse;
import com.lanradex.wordschaintwo.service.ApiClient;
import com.lanradex.wordschaintwo.util.AppPrefs;
import com.lanradex.wordschaintwo.util.Logger;
import com.lanradex.wordschaintwo.util.PasswordMask;
import com.lanradex.wordschaintwo.util.Screen;
import com.lanradex.wordschaintwo.util.TextStyles;
import com.lanradex.wordschaintwo.util.UiHelper;
import com.lanradex.wordschaintwo.view.WCEditText;
import com.lanradex.wordschaintwo.view.WCEditText.EditTextType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationFragment extends BaseFragment {

    View rootView;
    MainActivity activity;
    WCEditText usernameField, passwordField, retypePasswordField;
    /**
     * True from when a create-user request is sent until registration fails or the follow-up login
     * finishes either way; while true, further submit taps send nothing.
     */
    boolean registering;

    private void setRegistering(boolean registering) {
        this.registering = registering;
    }

    void attemptRegister() {
        final String username = usernameField.getText().toString();
        final String password = passwordField.getText().toString();
        String retypedPassword = retypePasswordField.getText().toString();

        // The checks run in order and stop at the first failure, so one toast is shown; for
        // example, an empty username with mismatched passwords reports only the username.
        if (username.isEmpty()) {
            showToast("Username can't be empty!");
        } else if (password.isEmpty()) {
            showToast("Password can't be empty!");
        } else if (!password.equals(retypedPassword)) {
            showToast("Passwords must match!");
        } else if (!registering) {
            setRegistering(true);

            Call<BaseResponse> call = ApiClient.getUserService().createUser(new LoginRequest(username, password));
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    if (response.isSuccessful() && response.body().getStatus().equals("ok")) {
                        Logger.info("Registered - logging in!");
                        // Credentials are saved before the login attempt, so they stay stored even
                        // if that login fails.
                        AppPrefs.saveUserPass(getContext(), username, password);
                        // registering stays true here; loginAfterRegistering clears it when its
                        // reply or failure arrives.
                        loginAfterRegistering(username, password);
                    } else {
                        setRegistering(false);
                        showToast("Failed to register - the username may be taken already");
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    setRegistering(false);
                    showToast("Network error - failed to register!");
                }
            });

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_registration, container, false);

        initViews();

        return rootView;
    }

    void initViews() {
        activity = (MainActivity) getActivity();

        usernameField = rootView.findViewById(R.id.registration_username);
        usernameField.setType(EditTextType.TYPE1);

        passwordField = rootView.findViewById(R.id.registration_password);
        // Both password fields use PasswordMask; attemptRegister compares the retype field's text
        // against this one's.
        passwordField.setTransformationMethod(new PasswordMask());
        passwordField.setType(EditTextType.TYPE2);

        retypePasswordField = rootView.findViewById(R.id.registration_retype_password);
        retypePasswordField.setTransformationMethod(new PasswordMask());
        retypePasswordField.setType(EditTextType.TYPE1);

        Button submitButton = rootView.findViewById(R.id.wc_form_button);
        submitButton.setTypeface(TextStyles.loadTypeface(TextStyles.FontFile.LUCKIESTGUY, getContext()));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptRegister();
            }
        });

        Button loginButton = rootView.findViewById(R.id.login_button);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.showScreen(Screen.LOGIN);
            }
        });
        loginButton.setTypeface(TextStyles.loadTypeface(TextStyles.FontFile.LUCKIESTGUY, getContext()));
    }

    public void loginAfterRegistering(String username, String password) {
        Call<LoginResponse> call = ApiClient.getUserService().login(new LoginRequest(username, password));
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Cleared first, so it is reset on both the ok and the failed branch.
                setRegistering(false);
                if (response.isSuccessful() && response.body().getStatus().equals("ok")) {
                    AppPrefs.setToken(getContext(), response.body().getToken());
                    activity.hideKeyboard();
                    activity.showScreen(Screen.ONLINE_MAIN, MainActivity.BackStackMode.TOP_ONLY);
                } else {
                    Logger.info("Failed to login with user/pass...");
                    showToast("Failed to login with user/pass...");
                    // A failed login after a successful registration sends the player to the login
                    // screen, where the saved account can be used.
                    activity.showScreen(Screen.LOGIN);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                setRegistering(false);
                Logger.info("Network issues - failed to login");
                showToast("Network issues - failed to login");
                activity.showScreen(Screen.LOGIN);
            }
        });
    }


    /**
     * Errors here go through showErrorToast, unlike the plain toasts on the chain submission
     * screen.
     */
    void showToast(String text) {
        UiHelper.showErrorToast(getContext(), text);
    }

}
