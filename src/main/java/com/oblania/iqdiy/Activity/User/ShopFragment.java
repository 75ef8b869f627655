package com.oblania.iqdiy.Activity.User;

import com.oblania.iqdiy.Activity.artwork.fragment.ShouCangCangPinFragment;

/**
 * CollectActivity's goods tab: the collected goods ("merchandise") list of the favourites screen.
 */
public class ShopFragment extends ShouCangCangPinFragment {
}
