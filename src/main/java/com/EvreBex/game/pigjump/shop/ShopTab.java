package com.EvreBex.game.pigjump.shop;

/**
 * Represents the active tab in the shop.
 * PigIcon - buy pig skins/characters.
 * BgIcon - buy background themes.
 */
public enum ShopTab {
    /**
     * Pig skins, priced at 1000000 coins.
     */
    PigIcon,
    /**
     * Background themes, priced at 2000000 coins.
     */
    BgIcon
}
