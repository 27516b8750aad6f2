/*
 * Maps each performance counter, keyed as "object:counter", to a raw unit token and turns that
 * token into readable text. The table is a single Hashtable subclass instance built at class load
 * and filled by its private constructor. Lookups run from getUnit through getUnitRaw to
 * getUserFriendlyString, and unknown pairs or tokens are logged through SumoLog instead of being
 * thrown. printCounters and main walk the live objects and counters from a DFM server. With -j
 * they print each entry in the same put(...) form the constructor uses, and with -i they show only
 * pairs the table lacks.
 */
package netapp.sumo.toolkit.zephyr.dfm.perf;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;

import netapp.manage.NaException;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.filer.Filer;

class UnitMap extends Hashtable
{
	/**
	 * The one table that all static lookups read; the constructor is private, so no other instance
	 * is built, and the table is filled before any static method runs.
	 */
	private static UnitMap _unitHash = new UnitMap();

/**
 * Each put adds one object:counter key, and a repeated key would replace the earlier value because
 * Hashtable keeps one value per key. Every value here is one of the seven tokens that
 * getUserFriendlyString recognises: b_per_sec, kb_per_sec, microsec, millisec, none, per_sec and
 * percent.
 */
private UnitMap()
{
put("aggregate:total_transfers","per_sec");
put("aggregate:user_reads","per_sec");
put("aggregate:user_writes","per_sec");
put("aggregate:cp_reads","per_sec");
put("aggregate:user_read_blocks","per_sec");
put("aggregate:user_write_blocks","per_sec");
put("aggregate:cp_read_blocks","per_sec");
put("qtree:nfs_ops","per_sec");
put("qtree:cifs_ops","per_sec");
put("cifs:cifs_latency","millisec");
put("cifs:cifs_latency_base","none");
put("cifs:cifs_op_count","none");
put("cifs:cifs_op_pct","percent");
put("cifs:cifs_ops","per_sec");
put("disk:base_for_disk_busy","none");
put("disk:cp_read_blocks","per_sec");
put("disk:cp_read_chain","none");
put("disk:cp_read_latency","microsec");
put("disk:cp_reads","per_sec");
put("disk:disk_busy","percent");
put("disk:guaranteed_reads","per_sec");
put("disk:guaranteed_writes","per_sec");
put("disk:guarenteed_read_blocks","per_sec");
put("disk:guarenteed_read_chain","none");
put("disk:guarenteed_read_latency","microsec");
put("disk:guarenteed_write_blocks","per_sec");
put("disk:guarenteed_write_chain","none");
put("disk:guarenteed_write_latency","microsec");
put("disk:total_transfers","per_sec");
put("disk:user_read_blocks","per_sec");
put("disk:user_read_chain","none");
put("disk:user_read_latency","microsec");
put("disk:user_reads","per_sec");
put("disk:user_write_blocks","per_sec");
put("disk:user_write_chain","none");
put("disk:user_write_latency","microsec");
put("disk:user_writes","per_sec");
put("fcp:fcp_ops","per_sec");
put("fcp:fcp_read_data","b_per_sec");
put("fcp:fcp_read_latency","millisec");
put("fcp:fcp_read_ops","per_sec");
put("fcp:fcp_write_data","b_per_sec");
put("fcp:fcp_write_latency","millisec");
put("fcp:fcp_write_ops","per_sec");
put("ifnet:collisions","per_sec");
put("ifnet:recv_data","b_per_sec");
put("ifnet:recv_drop_packets","per_sec");
put("ifnet:recv_errors","per_sec");
put("ifnet:recv_mcasts","per_sec");
put("ifnet:recv_packets","per_sec");
put("ifnet:send_data","b_per_sec");
put("ifnet:send_errors","per_sec");
put("ifnet:send_mcasts","per_sec");
put("ifnet:send_packets","per_sec");
put("iscsi:iscsi_ops","per_sec");
put("iscsi:iscsi_read_data","b_per_sec");
put("iscsi:iscsi_read_latency","millisec");
put("iscsi:iscsi_read_ops","per_sec");
put("iscsi:iscsi_write_data","b_per_sec");
put("iscsi:iscsi_write_latency","millisec");
put("iscsi:iscsi_write_ops","per_sec");
put("lun:avg_latency","millisec");
put("lun:other_ops","per_sec");
put("lun:queue_full","per_sec");
put("lun:read_data","b_per_sec");
put("lun:read_ops","per_sec");
put("lun:total_ops","per_sec");
put("lun:write_data","b_per_sec");
put("lun:write_ops","per_sec");
put("nfsv3:nfsv3_op_count","none");
put("nfsv3:nfsv3_op_latency","millisec");
put("nfsv3:nfsv3_op_latency_base","none");
put("nfsv3:nfsv3_op_percent","percent");
put("nfsv3:nfsv3_ops","per_sec");
put("nfsv3:nfsv3_read_latency","millisec");
put("nfsv3:nfsv3_read_ops","per_sec");
put("nfsv3:nfsv3_read_size_histo","none");
put("nfsv3:nfsv3_write_latency","millisec");
put("nfsv3:nfsv3_write_ops","per_sec");
put("nfsv3:nfsv3_write_size_histo","none");
put("processor:domain_busy","percent");
put("processor:hard_switches","per_sec");
put("processor:processor_busy","percent");
put("processor:processor_elapsed_time","none");
put("processor:sk_switches","per_sec");
put("system:avg_processor_busy","percent");
put("system:cifs_ops","per_sec");
put("system:cpu_busy","percent");
put("system:cpu_elapsed_time","none");
put("system:dafs_ops","per_sec");
put("system:disk_data_read","kb_per_sec");
put("system:disk_data_written","kb_per_sec");
put("system:fcp_ops","per_sec");
put("system:http_ops","per_sec");
put("system:iscsi_ops","per_sec");
put("system:nc_urls","per_sec");
put("system:net_data_recv","kb_per_sec");
put("system:net_data_sent","kb_per_sec");
put("system:nfs_ops","per_sec");
put("system:num_processors","none");
put("system:streaming_pkts","per_sec");

put("system:total_processor_busy","percent");
put("target:other_ops","per_sec");
put("target:queue_full","per_sec");
put("target:read_data","b_per_sec");
put("target:read_ops","per_sec");
put("target:write_data","b_per_sec");
put("target:write_ops","per_sec");
put("volume:avg_latency","millisec");
put("volume:cifs_other_latency","millisec");
put("volume:cifs_other_ops","per_sec");
put("volume:cifs_read_data","b_per_sec");
put("volume:cifs_read_latency","millisec");
put("volume:cifs_read_ops","per_sec");
put("volume:cifs_write_data","b_per_sec");
put("volume:cifs_write_latency","millisec");
put("volume:cifs_write_ops","per_sec");
put("volume:internal_msgs","per_sec");
put("volume:nfs_other_latency","millisec");
put("volume:nfs_other_ops","per_sec");
put("volume:nfs_read_data","b_per_sec");
put("volume:nfs_read_latency","millisec");
put("volume:nfs_read_ops","per_sec");
put("volume:nfs_write_data","b_per_sec");
put("volume:nfs_write_latency","millisec");
put("volume:nfs_write_ops","per_sec");
put("volume:other_latency","millisec");
put("volume:other_ops","per_sec");
put("volume:read_blocks","per_sec");
put("volume:read_data","b_per_sec");
put("volume:read_latency","millisec");
put("volume:read_ops","per_sec");
put("volume:san_other_latency","millisec");
put("volume:san_other_ops","per_sec");
put("volume:san_read_data","b_per_sec");
put("volume:san_read_latency","millisec");
put("volume:san_read_ops","per_sec");
put("volume:san_write_data","b_per_sec");
put("volume:san_write_latency","millisec");
put("volume:san_write_ops","per_sec");
put("volume:total_ops","per_sec");
put("volume:write_blocks","per_sec");
put("volume:write_data","b_per_sec");
put("volume:write_latency","millisec");
put("volume:write_ops","per_sec");

put("lun:partner_data","b_per_sec");
put("lun:partner_ops","per_sec");
put("partner:partner_ops","per_sec");
put("partner:partner_read_data","b_per_sec");
put("partner:partner_write_data","b_per_sec");
put("system:partner_ops","per_sec");

put("volume:wv_fsid","none");
put("volume:wv_fsinfo_blks_blks_rsrv_holes","none");
put("volume:wv_fsinfo_blks_blks_rsrv_holes_cifs","none");
put("volume:wv_fsinfo_blks_blks_rsrv_overwrite","none");
put("volume:wv_fsinfo_blks_overwrite_slider_pct","percent");
put("volume:wv_fsinfo_blks_reserve","none");
put("volume:wv_fsinfo_blks_rsrv_absents","none");
put("volume:wv_fsinfo_blks_snap_reserve_pct","percent");
put("volume:wv_fsinfo_blks_total","none");
put("volume:wv_fsinfo_blks_used","none");
put("volume:wv_fsinfo_blks_used_by_plane0","none");
put("volume:wv_fsinfo_fs_version","none");
put("volume:wv_fsinfo_inos_reserve","none");
put("volume:wv_fsinfo_inos_total","none");
put("volume:wv_fsinfo_inos_used","none");
put("volume:wv_volinfo_fs_flags","none");
put("volume:wv_volinfo_fs_options","none");
put("volume:wvbd_active_frees","none");
put("volume:wvbd_active_frees_y","none");
put("volume:wvbd_owner_changed_y","none");
put("volume:wvbd_whole_frees","none");
put("volume:wvbd_whole_frees_o","none");
put("volume:wvblk_delalloc","none");
put("volume:wvblk_past_eof","none");
put("volume:wvblk_rsrv_absents","none");
put("volume:wvblk_rsrv_delalloc","none");
put("volume:wvblk_rsrv_holes","none");
put("volume:wvblk_rsrv_holes_cifs","none");
put("volume:wvblk_rsrv_overwrite","none");
put("volume:wvblk_saved_fsinfo_inos_reserve","none");
put("volume:wvblk_saved_fsinfo_inos_total","none");
put("volume:wvblk_saved_fsinfo_inos_used","none");
put("volume:wvblk_snap_reserve","none");

put("vfiler:vfiler_cpu_busy","percent");
put("vfiler:vfiler_cpu_busy_base","none");
put("vfiler:vfiler_misc_ops","per_sec");
put("vfiler:vfiler_net_data_recv","kb_per_sec");
put("vfiler:vfiler_net_data_sent","kb_per_sec");
put("vfiler:vfiler_read_bytes","kb_per_sec");
put("vfiler:vfiler_read_ops","per_sec");
put("vfiler:vfiler_write_bytes","kb_per_sec");
put("vfiler:vfiler_write_ops","per_sec");
}
	/**
	 * Logs a new IllegalArgumentException through SumoLog without throwing it, so the caller
	 * carries on and returns an empty string.
	 */
	static void flagUnknown(String description)
	{
		IllegalArgumentException iae =
			new IllegalArgumentException(description);

		SumoLog.logException(iae);
	}
	/**
	 * Translates a raw unit token into display text; for example, kb_per_sec becomes "kilobytes
	 * per second". Null and none both give an empty string. Any other unrecognised token is logged
	 * via flagUnknown and also gives an empty string, so the result alone does not tell these
	 * cases apart.
	 */
	static String getUserFriendlyString(String unit)
	{
		if (unit == null) {
			return "";
		}
		if ("b_per_sec".equals(unit)) {
			return "bytes per second";
		}
		else if ("kb_per_sec".equals(unit)) {
			return "kilobytes per second";
		}
		else if ("microsec".equals(unit)) {
			return "microseconds";
		}
		else if ("millisec".equals(unit)) {
			return "milliseconds";
		}
		else if ("none".equals(unit)) {
			return "";
		}
		else if ("per_sec".equals(unit)) {
			return "per second";
		}
		else if ("percent".equals(unit)) {
			return "percent";
		}
		else {
			flagUnknown("performance units: " + unit);
			return "";
		}
	}

	/**
	 * Takes the names from the two objects; a null argument raises NullPointerException before the
	 * null-name check in the String overload is reached.
	 */
	static String getUnit(PerfObject perfObject, Counter counter)
	{
		return getUnit(perfObject.getName(), counter.getName());
	}

	/**
	 * Plain table lookup with no logging that returns null when the pair is absent, which
	 * printCounters uses to spot missing entries. For example, ("disk", "disk_busy") builds the
	 * key disk:disk_busy and returns percent.
	 */
	private static String getUnitRaw(String perfObjectName, String counterName)
	{
		String hashKey = perfObjectName + ":" + counterName;
		return (String) _unitHash.get(hashKey);
	}

	/**
	 * Returns readable units for a pair, or an empty string when either name is null, when the
	 * pair is not in the table (which is logged), or when the unit is none. Trace: ("volume",
	 * "read_ops") gives the key volume:read_ops, then per_sec, then "per second"; ("system",
	 * "num_processors") gives none, then an empty string.
	 */
	static String getUnit(String perfObjectName, String counterName)
	{
		if ((perfObjectName == null) || (counterName == null)) {
			return "";
		}
		String unit = getUnitRaw(perfObjectName, counterName);
		if (unit == null) {
			flagUnknown("the (object:counter) combination is unknown: (" +
				 perfObjectName + ":" + counterName + ")");
			return "";
		}
		return getUserFriendlyString(unit);
	}

	/**
	 * Prints one object:counter:unit line, or with useJavaOutput a tab-indented
	 * put("object:counter","unit"); statement in the constructor's own form. The unit printed
	 * comes from counter.getUnit(), not from this table.
	 */
	static void printTuple(PerfObject perfObject, Counter counter,
		boolean useJavaOutput)
	{
		if (useJavaOutput) {
			System.out.print("\t\t");
			System.out.print("put(\"");
			System.out.print(perfObject.getName());
			System.out.print(":");
			System.out.print(counter.getName());
			System.out.print("\",\"");
			System.out.print(counter.getUnit());
			System.out.print("\");");
			System.out.println();
		}
		else {
			System.out.print(perfObject.getName());
			System.out.print(":");
			System.out.print(counter.getName());
			System.out.print(":");
			System.out.print(counter.getUnit());
			System.out.println();
		}
	}

	/**
	 * Fetches every object from the server, then the counters of each object, and prints one tuple
	 * per counter. With printOnlyIfMissing, pairs already in the table are skipped, so the output
	 * lists only counters that this map lacks. A failed request throws NaException out of both
	 * loops and ends the listing part-way.
	 */
	static void printCounters(DFM dfm, Filer filer, boolean useJavaOutput,
		 boolean printOnlyIfMissing)
		throws NaException
	{
		TreeSet perfObjects = PerfObject.getObjects(dfm, filer);
		Iterator objectIterator = perfObjects.iterator();
		while (objectIterator.hasNext()) {
			PerfObject perfObject = (PerfObject) objectIterator.next();
			TreeSet counters = Counter.getCounters(dfm, filer, perfObject);
			Iterator counterIterator = counters.iterator();
			while (counterIterator.hasNext()) {
				Counter counter = (Counter) counterIterator.next();
				if (printOnlyIfMissing) {
					if (getUnitRaw(perfObject.getName(), counter.getName()) != null) {
						continue;
					}
				}
				printTuple(perfObject, counter, useJavaOutput);
			}
		}
	}


	/**
	 * Returns the shared unit when both are non-null and equal, and an empty string otherwise. For
	 * example, ("per second", "per second") gives "per second", while ("per second", "percent") or
	 * any null gives "".
	 */
	static String compare(String unit1, String unit2)
	{
		if ((unit1 != null) && (unit2 != null)) {
			if (unit1.equals(unit2)) {
				return unit1;
			}
			else {
				return "";
			}
		}
		else {
			return "";
		}
	}


	/**
	 * Options -i (print only pairs missing from the table) and -j (Java put output) are matched at
	 * any position. The DFM server, user, password and filer are read from the first four
	 * arguments, and too few arguments end in the usage message.
	 */
	public static void main(String argv[])
	{
		boolean useJavaOutput = false;
		boolean printOnlyIfMissing = false;

		for (int i = 0; i < argv.length; i++) {
			if (argv[i].equals("-i")) {
				printOnlyIfMissing = true;
			}
			if (argv[i].equals("-j")) {
				useJavaOutput = true;
			}
		}
	try
	{
		DFM dfm = new DFM(argv[0], new Credentials(argv[1], argv[2]));
		// HTTP is selected as the transport before the first request is sent.
		dfm.setTransportHTTP();

		Filer filer = new Filer(argv[3]);

		printCounters(dfm, filer, useJavaOutput, printOnlyIfMissing);
	}
	catch (ArrayIndexOutOfBoundsException oobe) {
		System.out.println("usage: Units {dfmserver} {user} {password} {filer}");
	}
	catch (Exception e) {
		System.out.println(e);
		e.printStackTrace();
	}
	}
}
