package com.brisalor.user.activity.person;

/**
 * What the personal-centre grid reads from its screen for the real-name item.
 */
public interface ListHelpItemAdapterCallback {
    String gainCertificateStatus();

    String gainRealname();

    String gainIdNo();
}
