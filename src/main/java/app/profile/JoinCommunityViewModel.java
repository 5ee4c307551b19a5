package app.profile;

import androidx.lifecycle.g0_2;

/**
 * Declares no fields or methods; all behaviour comes from the androidx.lifecycle base class.
 */
public final class JoinCommunityViewModel extends g0_2 {
}
