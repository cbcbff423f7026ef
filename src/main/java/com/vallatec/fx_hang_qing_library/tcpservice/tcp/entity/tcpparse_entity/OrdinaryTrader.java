package com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity;

/**
 * A user table of LitePal that the daily re-init empties.
 */
public class OrdinaryTrader {
}
