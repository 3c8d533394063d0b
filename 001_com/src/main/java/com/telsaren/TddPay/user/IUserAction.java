/*
 * Contract for callback-based sign-up, sign-in and sign-out, each taking its own one-method
 * callback interface; SignInControlCallback separately hands over the signed-in member info.
 */
package com.telsaren.TddPay.user;

import com.telsaren.TddPay.nativeJNI.network.RefMemberInfo;

public interface IUserAction
{
	public interface SignInControlCallback
	{
		public void onSignInControl(RefMemberInfo memberInfo);
	}

	public abstract void signUp(SignUpCallback cb);

	public abstract void signIn(SignInCallback cb);

	public abstract void signOut(SignOutCallback cb);

	public interface SignUpCallback
	{
		public abstract void onSignUp();
	}

	public interface SignInCallback
	{
		public abstract void onSignIn();
	}

	public interface SignOutCallback
	{
		public abstract void onSignOut();
	}
}
