package com.draleno.module.walletmodule.util.addressutil;

import com.bradeno.manager.addressLiabray.CityDBHelper;

/**
 * Opens the address database city.db (tables tb_address, tb_history_address).
 */
public class DatabaseProvider extends CityDBHelper {
}
