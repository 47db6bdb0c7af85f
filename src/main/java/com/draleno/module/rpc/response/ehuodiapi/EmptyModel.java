package com.draleno.module.rpc.response.ehuodiapi;

/**用于no data 以及nothing做空model
 * */

public class EmptyModel {

}
