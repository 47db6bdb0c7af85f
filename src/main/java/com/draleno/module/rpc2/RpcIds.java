/*
 * Groups four fixed int constants, named for RPC error cases (JSON parse, network, no network,
 * server), in one nested class.
 */
package com.draleno.module.rpc2;

public final class RpcIds {


    public static final class RpcStringIds {
        public static final int rpc_error_jsonparse = 0x7f090101;
        public static final int rpc_error_network = 0x7f090102;
        public static final int rpc_error_no_network = 0x7f090103;
        public static final int rpc_error_server = 0x7f090104;
    }
}
