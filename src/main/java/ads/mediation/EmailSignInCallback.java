/*
 * Serves two roles chosen by constructor. The three-argument form is a sign-in callback: on
 * success it builds an EmailSignInRequest and runs it through the host's AuthApi, and on failure
 * it sends an error status to the dispatcher. The no-argument form only fills the three strings
 * returned by the MediaTypeSource getters. Each form leaves the other's fields null, so the
 * getters return null after the three-argument constructor, and onSuccess needs that constructor.
 */
package ads.mediation;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzni;
import com.google.firebase.auth.EmailAuthCredential;

import app.ui.callbacks.SignInHost;

import auth.client.CallbackDispatcher;
import auth.client.SignInCallback;

import checks.Preconditions;

import core.AuthApi;
import core.EmailSignInRequest;

import errors.ErrorStatuses;

import handlers.SignInResultHandler;

public final class EmailSignInCallback implements SignInCallback, MediaTypeSource
{
	public Object m;
	public Object v;
	public Object h;

	public Object auth;
	public Object credential;
	public Object callback;

	public EmailSignInCallback(SignInHost auth, EmailAuthCredential credential, CallbackDispatcher callback)
	{
		this.auth = auth;
		this.credential = credential;
		this.callback = callback;
	}

	public EmailSignInCallback()
	{
		m = "med";
		v = "vast";
		h = "html";
	}

	@Override
	public void onSuccess(Object result)
	{
		// The result's e field is passed on unchanged alongside the stored credential.
		zzni firebaseUser = (zzni) result;
		EmailSignInRequest request = new EmailSignInRequest((EmailAuthCredential) credential,
				firebaseUser.e);
		SignInHost host = (SignInHost) this.auth;
		CallbackDispatcher dispatcher = (CallbackDispatcher) callback;
		Preconditions.checkNotNull(dispatcher);
		((AuthApi) host.service).execute(request, new SignInResultHandler(host, dispatcher, 7));
	}

	@Override
	public void onFailure(String message)
	{
		Status status = ErrorStatuses.fromMessage(message);
		((CallbackDispatcher) callback).sendFailure(status);
	}

	@Override
	public void release()
	{

	}

	@Override
	public String getHtmlType()
	{
		return (String) h;
	}

	@Override
	public String getVastType()
	{
		return (String) v;
	}

	@Override
	public String getMediaType()
	{
		return (String) m;
	}

}
