// Stand-in for firebase-common-ktx (not served): the Firebase object that the ktx entries extend.
package com.google.firebase.ktx

object Firebase
