/*
 * Captures two strings, a fragment and a long once at construction; the static
 * ProfileFragment.onProfileItemClick then receives them in that order, with the clicked view
 * appended.
 */
package ru.bralator.service.ui.fragments.profile;

import android.view.View;

/* Forwards the click, together with the captured values, to ProfileFragment. */
public final class ProfileFragmentClickListener implements View.OnClickListener {

    public final String first;
    public final String second;
    public final ProfileFragment fragment;
    public final long value;

    public ProfileFragmentClickListener(final String _first, final String _second, final ProfileFragment _fragment, final long _value) {
        first = _first;
        second = _second;
        fragment = _fragment;
        value = _value;
    }

    @Override
    public final void onClick(final android.view.View v) {
        // The fragment is passed in explicitly because the handler it calls is static.
        ProfileFragment.onProfileItemClick(first, second, fragment, value, v);
    }
}
