/*
 * Gathers string constants that name XML elements, API calls and the values they carry, int codes
 * for data protection states with two label arrays indexed by those codes, and option arrays built
 * from private strings. The three static methods share one path: each takes a list NaElement,
 * walks its direct children in order, reads each child's text under the NAME tag, and drops any
 * child for which that read gives null. getSortedNames puts the names in a TreeSet, getNames keeps
 * them in child order in a Vector, and getNamesArray turns the getNames result into a String
 * array. The methods keep no state between calls, so they may be called in any order.
 */
package netapp.sumo.toolkit.zephyr;

import java.util.Enumeration;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaElement;

/**
 * Every member is static and the class declares no constructor, so Java supplies a public
 * no-argument one that nothing here uses; callers reach members through the class name, as the
 * methods below do with Zephyr.NAME. Several constants under different names hold the same string,
 * and these are pointed out where they occur: a string comparison cannot tell such twins apart,
 * and editing one value leaves the others as they were.
 */
public class Zephyr {

    // XML strings

    public static final String OBJECTS = "objects";
    public static final String OBJECTNAME = "objectname";
    /**
     * Every child lookup in getSortedNames, getNames and getNamesArray reads this tag, so changing
     * the value changes which child element all three methods collect. EDM_FEATURE_NAME holds the
     * same "name" string under a separate constant.
     */
    public static final String NAME = "name";
    public static final String SHORT_NAME = "short-name";
    public static final String VALUE = "value";
    public static final String DESC = "desc";
    public static final String PROPERTIES = "properties";
    public static final String TYPE = "type";
    public static final String UNIT = "unit";
    public static final String MAXIMUM = "maximum";
    public static final String RECORDS = "records";
    public static final String TAG = "tag";
    /**
     * Holds the same "id" string as DISK_ID; the two stay equal only while both declarations are
     * kept alike.
     */
    public static final String ID = "id";
    /**
     * TRUE and FALSE are lowercase text forms of a flag. String.equals is case-sensitive, so a
     * text of "True" does not equal TRUE; matching text in another case needs equalsIgnoreCase.
     */
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    public static final String VERBOSE = "verbose";
    public static final String STATE = "state";
    public static final String OPTIONS = "options";
    public static final String ERROR = "error";
    public static final String ADDRESS = "address";

    public static final String SYSTEM_GET_INFO = "system-get-info";
    public static final String SYSTEM_GET_VERSION = "system-get-version";
    /**
     * The bare "version" string is also held by DFM_VERSION, so a match on this value cannot tell
     * which of the two constants a caller meant.
     */
    public static final String SYSTEM_VERSION = "version";

    public static final String SYSTEM_GET_ONTAPI_VERSION = "system-get-ontapi-version";
    public static final String SYSTEM_MAJOR_VERSION = "major-version";
    public static final String SYSTEM_MINOR_VERSION = "minor-version";

    // Disk keys & APIs
    public static final String DISK_LIST_API = "disk-list-info";
    public static final String DISK_DETAILS = "disk-details";
    public static final String DISK_UNFAIL = "disk-unfail";

    /**
     * From here to DISK_ZEROING_PERCENT the constants are in alphabetical order of name; keeping
     * that order when adding a tag makes a duplicate or a gap easy to see.
     */
    public static final String DISK_BAY = "bay";
    public static final String DISK_BROKEN_DETAILS = "broken-details";
    public static final String DISK_BYTES_PER_SECTOR = "bytes-per-sector";
    public static final String DISK_CHECKSUM_COMPATIBILITY = "checksum-compatibility";
    public static final String DISK_FIRMWARE_REV = "firmware-revision";
    public static final String DISK_HOST_ADAPTER = "host-adapter";
    /**
     * Same "id" value as ID; the DISK_ prefix exists only in the Java name, not in the string.
     */
    public static final String DISK_ID = "id";
    public static final String DISK_IS_ZEROED = "is-zeroed";
    public static final String DISK_PHYSICAL_BLOCKS = "physical-blocks";
    public static final String DISK_PHYSICAL_SPACE = "physical-space";
    public static final String DISK_PLEX = "plex";
    public static final String DISK_POOL = "pool";
    public static final String DISK_PORT = "port";
    public static final String DISK_PORT_NAME = "port-name";
    public static final String DISK_RAID_GROUP = "raid-group";
    public static final String DISK_RAID_STATE = "raid-state";
    public static final String DISK_RAID_TYPE = "raid-type";
    public static final String DISK_SECONDARY_NAME = "secondary-name";
    public static final String DISK_SECONDARY_PORT = "secondary-port";
    /**
     * DFM_SERIAL_NUMBER holds the same "serial-number" string, so a match on this value fits
     * either constant.
     */
    public static final String DISK_SERIAL_NUMBER = "serial-number";
    public static final String DISK_SHELF = "shelf";
    public static final String DISK_USED_BLOCKS = "used-blocks";
    public static final String DISK_USED_SPACE = "used-space";
    public static final String DISK_VENDOR_ID = "vendor-id";
    /**
     * Lowercase "volume" here differs from VOLUME_TYPE, which is "Volume" with a capital; under
     * case-sensitive equals the two never match, so each must be compared only with text of its
     * own spelling.
     */
    public static final String DISK_VOLUME = "volume";
    public static final String DISK_ZEROING_PERCENT = "zeroing-percent";

    // Aggregate keys & APIs
    public static final String AGGREGATE = "aggregate";
    /**
     * AGGREGATE above holds lowercase "aggregate", while AGGREGATE_TYPE holds "Aggregate"; the two
     * are not equal under String.equals.
     */
    public static final String AGGREGATE_LIST_API = "aggr-list-info";

    public static final String AGGREGATE_DESTROY_API = "aggr-destroy";
    public static final String AGGREGATE_CREATE_API = "aggr-create";
    public static final String AGGREGATE_AGGREGATES = "aggregates";
    public static final String AGGREGATE_INFO = "aggr-info";
    public static final String AGGREGATE_OPTIONS_LIST = "aggr-options-list-info";
    public static final String AGGREGATE_OPTIONS_SET = "aggr-set-option";
    public static final String AGGREGATE_OFFLINE = "aggr-offline";
    public static final String AGGREGATE_ONLINE = "aggr-online";
    public static final String AGGREGATE_RESTRICT = "aggr-restrict";
    /**
     * The aggregate value is "size-percentage-used" while VOLUME_PERCENTAGE_USED is
     * "percentage-used", so the two kinds of object use different tags for what the names present
     * as the same figure, and one constant cannot stand in for the other.
     */
    public static final String AGGREGATE_PERCENTAGE_USED = "size-percentage-used";

    // Volume keys & APIs
    public static final String VOLUME_LIST_API = "volume-list-info";
    public static final String VOLUME_DESTROY_API = "volume-destroy";
    public static final String VOLUME_CREATE_API = "volume-create";
    public static final String VOLUME_VOLUMES = "volumes";
    public static final String VOLUME_INFO = "volume-info";
    public static final String VOLUME_SET_TOTAL_FILES_API = "volume-set-total-files";
    /**
     * VOLUME_REQ_TOTAL_FILES_TAG and VOLUME_RES_TOTAL_FILES_TAG differ only in their first word,
     * "requested" against "resulting"; they are separate tags, and swapping one for the other
     * still compiles.
     */
    public static final String VOLUME_REQ_TOTAL_FILES_TAG = "requested-total-files";
    public static final String VOLUME_RES_TOTAL_FILES_TAG = "resulting-total-files";
    public static final String VOLUME_LANGUAGE_API = "volume-get-language";
    public static final String VOLUME_OPTIONS_LIST = "volume-options-list-info";
    public static final String VOLUME_OPTIONS_SET = "volume-set-option";

    public static final String VOLUME_RAID_STATUS = "raid-status";
    public static final String VOLUME_SIZE_TOTAL = "size-total";
    public static final String VOLUME_PERCENTAGE_USED = "percentage-used";
    public static final String VOLUME_SIZE_USED = "size-used";
    public static final String VOLUME_SIZE_AVAILABLE = "size-available";
    public static final String VOLUME_CHECKSUM_STYLE = "checksum-style";
    public static final String VOLUME_DISK_COUNT = "disk-count";
    public static final String VOLUME_FILES_USED = "files-used";
    public static final String VOLUME_FILES_TOTAL = "files-total";
    public static final String VOLUME_RAID_SIZE = "raid-size";
    /**
     * VOLUME_OFFLINE, VOLUME_ONLINE and VOLUME_RESTRICT carry a "volume-" prefix in their values,
     * matching the "aggr-" prefix of AGGREGATE_OFFLINE, AGGREGATE_ONLINE and AGGREGATE_RESTRICT;
     * the two sets share no value.
     */
    public static final String VOLUME_OFFLINE = "volume-offline";
    public static final String VOLUME_ONLINE = "volume-online";
    public static final String VOLUME_RESTRICT = "volume-restrict";
    public static final String VOLUME_CONTAINING_AGGREGATE = "containing-aggregate";

    // Plex keys & APIs
    public static final String PLEX_INFO = "plex-info";

    // Miscellaneous keys & APIs
    public static final String FILER_SYSTEM_CLI = "system-cli";
    public static final String FILER_SYSTEM_CLI_PRIV = "priv";
    /**
     * FILER_SYSTEM_CLI_PRIV_ADMIN and FILER_SYSTEM_CLI_PRIV_ADVANCED are the only two constants
     * whose names extend FILER_SYSTEM_CLI_PRIV; the value of that constant is "priv", while
     * DFM_USER_PRIV holds the longer "privilege".
     */
    public static final String FILER_SYSTEM_CLI_PRIV_ADMIN = "admin";
    public static final String FILER_SYSTEM_CLI_PRIV_ADVANCED = "advanced";
    /**
     * FILER_SYSTEM_CLI_ARGS and FILER_SYSTEM_CLI_ARG differ by one letter in both name and value;
     * the plural and the singular are distinct tags.
     */
    public static final String FILER_SYSTEM_CLI_ARGS = "args";
    public static final String FILER_SYSTEM_CLI_ARG = "arg";
    public static final String FILER_SYSTEM_CLI_OUTPUT = "cli-output";
    public static final String FILER_SYSTEM_CLI_RESULT = "cli-result-value";

    // CIFS keys & APIs
    public static final String APPLIANCE_LIST_START = "appliance-list-iter-start";
    /**
     * Values in this group, and in several groups below, come in triples ending -iter-start,
     * -iter-next and -iter-end: the appliance and CIFS_ session and share lists here, and the perf
     * instance, perf view, DFM group and group member lists later. The triples are declared in
     * differing orders, start first for appliances but end first for CIFS_ sessions and shares.
     */
    public static final String APPLIANCE_LIST_NEXT = "appliance-list-iter-next";
    public static final String APPLIANCE_LIST_END = "appliance-list-iter-end";
    public static final String CIFS_SESSION_LIST_END = "cifs-session-list-iter-end";
    public static final String CIFS_SESSION_LIST_NEXT = "cifs-session-list-iter-next";
    public static final String CIFS_SESSION_LIST_START = "cifs-session-list-iter-start";
    public static final String CIFS_SHARE_ADD = "cifs-share-add";
    public static final String CIFS_SHARE_CHANGE = "cifs-share-change";
    public static final String CIFS_SHARE_DELETE = "cifs-share-delete";
    /**
     * CIFS_SHARE_LIST is "cifs-share-list" with no iterator suffix, a separate value from the
     * three CIFS_SHARE_LIST_ iterator strings beside it.
     */
    public static final String CIFS_SHARE_LIST = "cifs-share-list";
    public static final String CIFS_SHARE_LIST_END = "cifs-share-list-iter-end";
    public static final String CIFS_SHARE_LIST_NEXT = "cifs-share-list-iter-next";
    public static final String CIFS_SHARE_LIST_START = "cifs-share-list-iter-start";
    public static final String CIFS_SHARES = "cifs-shares";
    /**
     * SHARE_NAME holds the same "share-name" string; CIFS_SHARE_NAME and SHARE_NAME are
     * interchangeable by value though declared in different groups.
     */
    public static final String CIFS_SHARE_NAME = "share-name";
    public static final String CIFS_SHARE_ID = "share-id";
    public static final String CIFS_MOUNT_POINT = "mount-point";
    public static final String CIFS_SHARE_INFO = "cifs-share-info";

    // Performance Advisor keys & APIs
    public static final String PERF_COUNTER_LIST_INFO = "perf-object-counter-list-info";
    public static final String PERF_GET_INSTANCES = "perf-object-get-instances";
    public static final String PERF_INSTANCE_LIST_INFO = "perf-object-instance-list-info";
    public static final String PERF_LIST_INFO = "perf-object-list-info";
    public static final String PERF_COUNTER_INFO = "counter-info";
    public static final String PERF_COUNTERS = "counters";
    public static final String PERF_BASE_COUNTER = "base-counter";
    public static final String PERF_INSTANCES = "instances";
    public static final String PERF_INSTANCE_DATA = "instance-data";
    public static final String PERF_TIMESTAMP = "timestamp";
    public static final String PERF_LABELS = "labels";
    public static final String PERF_LABEL_INFO = "label-info";
    /**
     * PERF_LABEL carries a "perf-" prefix in its value, unlike PERF_LABELS ("labels") and
     * PERF_LABEL_INFO ("label-info"), so the PERF_ name prefix does not predict whether the value
     * starts with "perf-".
     */
    public static final String PERF_LABEL = "perf-label";
    public static final String PERF_COUNTER_GROUP_LIST_INFO = "perf-counter-group-list-info";
    /**
     * A PERF_PERF_ name holds the value with a "perf-" prefix, while the matching name without the
     * doubled prefix holds the bare value: "perf-counter-group" here against "counter-group" for
     * PERF_COUNTER_GROUP. The same split holds for PERF_PERF_DYNAMIC_DATA_SOURCES,
     * PERF_PERF_DATA_GROUP and PERF_PERF_VIEW, so picking the wrong one of a pair yields a
     * different tag.
     */
    public static final String PERF_PERF_COUNTER_GROUP = "perf-counter-group";
    public static final String PERF_COUNTER_GROUP = "counter-group";
    public static final String PERF_COUNTER_GROUPS = "counter-groups";
    public static final String PERF_COUNTER_GROUP_META_DATA_ONLY = "meta-data-only";
    public static final String PERF_COUNTER_GROUP_NAME = "counter-group-name";
    public static final String PERF_SAMPLE_RATE = "sample-rate";
    public static final String PERF_SAMPLE_BUFFER = "sample-buffer";
    public static final String PERF_IS_DEFAULT = "is-default";
    /**
     * PERF_START_TIME and PERF_END_TIME hold "start-time" and "end-time", the same strings as
     * JOB_START_TIME, JOB_END_TIME, EVENT_START_TIME and EVENT_FINISH_TIME; the group prefix
     * exists only in the Java name.
     */
    public static final String PERF_START_TIME = "start-time";
    public static final String PERF_END_TIME = "end-time";
    public static final String PERF_SPACE_CONSUMED = "space-consumed";
    public static final String PERF_DATA_SOURCES = "data-sources";
    public static final String PERF_PERF_DYNAMIC_DATA_SOURCES = "perf-dynamic-data-sources";
    public static final String PERF_DYNAMIC_DATA_SOURCES = "dynamic-data-sources";
    public static final String PERF_GET_DYNAMIC_DATA_SOURCES = "perf-counter-group-get-dynamic-data-sources";
    public static final String PERF_GROUP_NAME_OR_ID = "group-name-or-id";
    public static final String PERF_APPLIANCE_NAME_OR_ID = "appliance-name-or-id";
    public static final String PERF_OBJECT_NAME = "object-name";
    public static final String PERF_INSTANCE_NAME = "instance-name";
    public static final String PERF_COUNTER_NAME = "counter-name";
    public static final String PERF_LABEL_NAMES = "label-names";
    public static final String PERF_COUNTER_GROUP_CREATE = "perf-counter-group-create";
    public static final String PERF_COUNTER_GROUP_MODIFY = "perf-counter-group-modify";
    public static final String PERF_COUNTER_GROUP_DESTROY = "perf-counter-group-destroy";
    public static final String PERF_COUNTER_GROUP_GET_DATA = "perf-counter-group-get-data";
    public static final String PERF_COUNTER_GROUP_START = "perf-counter-group-start";
    public static final String PERF_COUNTER_GROUP_IS_STOPPED = "is-stopped";
    public static final String PERF_COUNTER_GROUP_STOP = "perf-counter-group-stop";
    public static final String PERF_COUNTER_GROUP_REAL_TIME = "real-time";
    public static final String PERF_PERF_DATA_GROUP = "perf-data-group";
    public static final String PERF_DATA_GROUP = "data-group";
    public static final String PERF_DATA_SOURCE = "perf-data-source";
    public static final String PERF_COUNTER_DATA = "counter-data";
    public static final String PERF_INSTANCE_LIST_START = "perf-object-instance-list-iter-start";
    public static final String PERF_INSTANCE_LIST_NEXT = "perf-object-instance-list-iter-next";
    public static final String PERF_INSTANCE_LIST_END = "perf-object-instance-list-iter-end";
    public static final String PERF_INSTANCE = "perf-instance";
    public static final String PERF_VIEW_CREATE = "perf-view-create";
    public static final String PERF_VIEW_MODIFY = "perf-view-modify";
    public static final String PERF_VIEW_DESTROY = "perf-view-destroy";
    public static final String PERF_VIEW_LIST_START = "perf-view-list-iter-start";
    public static final String PERF_VIEW_LIST_NEXT = "perf-view-list-iter-next";
    public static final String PERF_VIEW_LIST_END = "perf-view-list-iter-end";
    public static final String PERF_VIEW_NAME = "view-name";
    public static final String PERF_PERF_VIEW = "perf-view";
    public static final String PERF_VIEW = "view";
    public static final String PERF_VIEWS = "views";
    public static final String PERF_CHART = "perf-chart";
    public static final String PERF_CHARTS = "charts";
    public static final String PERF_CHART_NAME = "chart-name";
    public static final String PERF_CHART_MAX_Y = "maximum-y";
    public static final String PERF_LINE = "perf-line";
    public static final String PERF_LINES = "lines";
    public static final String PERF_LINE_NAME = "line-name";
    public static final String PERF_COLOR = "color";
    public static final String PERF_DATA_GROUP_METHOD = "data-group-method";
    public static final String PERF_TIME_CONSOLIDATION_METHOD = "time-consolidation-method";
    /**
     * The only time consolidation method value defined in this class; by name it goes with
     * PERF_TIME_CONSOLIDATION_METHOD.
     */
    public static final String PERF_TIME_CONSOLIDATION_METHOD_AVG = "average";
    public static final String PERF_STATUS_GET = "perf-status-get";
    public static final String PERF_IS_DATA_AVAILABLE = "is-data-available";
    public static final String PERF_DATA_UNAVAILABLE_REASON = "data-unavailable-reason";
    public static final String PERF_STATUS_ERROR = "perf-status-error";
    /**
     * The seven PERF_REASON_ constants hold reason strings, all lowercase and hyphenated, while
     * PERF_DATA_UNAVAILABLE_REASON and PERF_STATUS_ERROR are separate tags. Nothing in this class
     * compares against them, so any comparison elsewhere needs the exact spelling and case.
     */
    public static final String PERF_REASON_NOT_ENABLED = "perf-advisor-not-enabled";
    public static final String PERF_REASON_BAD_CREDS = "host-bad-credentials";
    public static final String PERF_REASON_NO_CREDS = "host-no-credentials";
    public static final String PERF_REASON_UNREACHABLE = "host-not-reachable";
    public static final String PERF_REASON_BAD_TRANSPORT = "host-transport-incorrect";
    public static final String PERF_REASON_PRE_6_5 = "filer-os-version-less-than-6.5";
    public static final String PERF_REASON_DATA_UNAVAILABLE = "filer-data-unavailable";

    // DFM keys & APIs
    public static final String DFM_ABOUT = "dfm-about";
    public static final String DFM_USER_PRIV_GET = "dfm-user-priv-get";
    /**
     * The value is "privilege", not the shorter "priv" held by FILER_SYSTEM_CLI_PRIV.
     */
    public static final String DFM_USER_PRIV = "privilege";
    /**
     * Same "version" string as SYSTEM_VERSION.
     */
    public static final String DFM_VERSION = "version";
    /**
     * Same "serial-number" string as DISK_SERIAL_NUMBER.
     */
    public static final String DFM_SERIAL_NUMBER = "serial-number";

    // Host Keys
    public static final String DFM_HOST_NAME = "host-name";
    /**
     * Unlike the lowercase hyphenated values around it, this one has uppercase letters and a
     * space, "OS Revision"; a case-sensitive equals matches it only when both capitals and the
     * space are present.
     */
    public static final String DFM_HOST_OS_REVISION = "OS Revision";
    public static final String DFM_NODE_LIMIT = "node-limit";
    public static final String DFM_OPERATING_SYSTEM = "operating-system";
    public static final String DFM_CPU_COUNT = "cpu-count";
    public static final String DFM_SYSTEM_MEMORY = "system-memory";
    public static final String DFM_INSTALL_DIR = "install-dir";
    public static final String DFM_SYSTEM_TIME = "system-time";

    // Group Keys
    public static final String DFM_GROUP_LIST_START = "group-list-iter-start";
    public static final String DFM_GROUP_LIST_NEXT = "group-list-iter-next";
    public static final String DFM_GROUP_LIST_END = "group-list-iter-end";
    /**
     * DFM_GROUP_LIST and DFM_GROUP_MEMBER_LIST hold the plain list strings, distinct from the
     * -iter-start, -iter-next and -iter-end forms declared above them.
     */
    public static final String DFM_GROUP_LIST = "group-list";
    public static final String DFM_GROUP_INFO = "group-info";
    public static final String DFM_GROUP_MEMBER_LIST_START = "group-member-list-iter-start";
    public static final String DFM_GROUP_MEMBER_LIST_NEXT = "group-member-list-iter-next";
    public static final String DFM_GROUP_MEMBER_LIST_END = "group-member-list-iter-end";
    public static final String DFM_GROUP_MEMBER_LIST = "group-member-list";
    public static final String DFM_GROUP_MEMBER_ATTRIBUTES = "group-member-attributes";

    /**
     * DFM_GROUP_TYPE_FILERS and DFM_GROUP_TYPE_VFILERS hold capitalised values, while
     * DFM_HOST_TYPE_FILER and DFM_HOST_TYPE_VFILER below are all lowercase. String.equals treats
     * each pair as different, so a group type cannot be compared directly with a host type without
     * changing case first.
     */
    public static final String DFM_GROUP_TYPE_FILERS = "Filer";
    public static final String DFM_GROUP_TYPE_VFILERS = "vFiler";
    public static final String DFM_GROUP = "group";
    public static final String DFM_GROUPS = "groups";
    public static final String DFM_SUBGROUPS_LIST = "list-subgroups";
    public static final String DFM_HIDE_SUBGROUP_MEMBERS = "hide-subgroup-members";
    public static final String DFM_PARENT_GROUP_ID = "parent-group-id";
    public static final String DFM_HOST_NAME_OR_ID = "host-name-or-id";

    public static final String DFM_HOST_GET_ATTRIBUTES = "host-get-attributes";

    // Host type
    public static final String DFM_HOST_TYPE = "host-type";
    /**
     * DFM_HOST_TYPE_FILER through DFM_HOST_TYPE_UNKNOWN are the six host type values this class
     * defines, all lowercase; by name they go with DFM_HOST_TYPE.
     */
    public static final String DFM_HOST_TYPE_FILER = "filer";
    public static final String DFM_HOST_TYPE_VFILER = "vfiler";
    public static final String DFM_HOST_TYPE_CACHE = "cache";
    public static final String DFM_HOST_TYPE_AGENT = "agent";
    public static final String DFM_HOST_TYPE_SWITCH = "switch";
    public static final String DFM_HOST_TYPE_UNKNOWN = "unknown";

    /**
     * The bare "namespace" string is also held by NAMESPACE_EVENT_CONTEXT, so a match on it cannot
     * tell the two uses apart.
     */
    public static final String NAMESPACE = "namespace";
    public static final String DFS_NAMESPACE_CREATE = "dfs-namespace-create";
    public static final String DFS_NAMESPACE_DETAIL = "dfs-namespace-detail";
    public static final String DFS_TARGET_ADD = "dfs-target-add";
    public static final String DFS_LINK_SET_INFO = "dfs-linkpoint-set-info";
    public static final String DFS_LINK_DETAIL = "dfs-linkpoint-detail";
    public static final String DFS_LINK_INFO = "dfs-linkpoint-info";
    public static final String LINK_DETAILS = "linkpoint-details";
    public static final String DFS_NAMESPACE_PULL = "dfs-namespace-pull";
    public static final String NAMESPACE_PUSH = "namespace-push";
    public static final String NAMESPACE_OPERATIONS = "namespace-operations";
    public static final String OPERATION_STATUS = "operation-status";

    public static final String OPERATION_TYPE = "operation-type";
    /**
     * A capitalised "Failed", unlike the lowercase hyphenated tags; any status text compared with
     * it must match that exact case.
     */
    public static final String OPERATION_FAILURE = "Failed";
    public static final String ERROR_REASON = "error-reason";

    public static final String NAMESPACES = "namespaces";

    public static final String NAMESPACE_LIST = "namespace-list";
    public static final String NAMESPACE_NAMES_LIST = "namespace-names-list";

    public static final String NAMESPACE_SERVER_LIST = "namespace-server-list";
    public static final String NAMESPACE_AGENT_LIST = "namespace-agent-list";
    public static final String NAMESPACE_DOMAIN_LIST = "namespace-domain-list-info";

    public static final String DFS_LINKPOINT_ADD = "dfs-linkpoint-add";
    /**
     * Three constants hold "namespace-linkpoint-list": this one, DFM_NAMESPACE_LINK_INFO and
     * NAMESPACE_LINKPOINT_LIST. They are one value under three names, so editing one leaves the
     * other two with the old string.
     */
    public static final String DFM_NS_LINKPOINT_LIST_API = "namespace-linkpoint-list";

    public static final String NAMESPACE_TARGET_LIST = "namespace-target-list";
    /**
     * Holds "namespace-target-list", the same string as NAMESPACE_TARGET_LIST just above, despite
     * the _INFO suffix in its name.
     */
    public static final String NAMESPACE_TARGET_LIST_INFO = "namespace-target-list";
    public static final String DFM_NAMESPACE_LINK_INFO = "namespace-linkpoint-list";
    public static final String NAMESPACE_TARGET_HEALTH_CHECK = "namespace-target-health-check";
    /**
     * Capitalised "Root"; only text with that exact case equals it.
     */
    public static final String ROOT_TARGET_TYPE = "Root";
    /**
     * Holds "namespace-linkpoint-path-or-id", the same value as NAMESPACE_LINKPOINT_PATH_OR_ID
     * further down, though the names differ.
     */
    public static final String NAMESPACE_LINK_PATH = "namespace-linkpoint-path-or-id";
    public static final String DFM_NAMESPACE_TYPE_DFS = "dfs";
    public static final String DFS_NODE_ID = "dfs-node-id";
    public static final String DFS_PATH = "dfs-path";
    public static final String DFS_PATH_OR_ID = "dfs-path-or-id";
    /**
     * DFS_COMMENT equals COMMENT, and DFS_TIMEOUT equals both TIMEOUT and LINKPOINT_TIMEOUT, all
     * plain "comment" or "timeout"; the DFS_ prefix is only in the Java name.
     */
    public static final String DFS_COMMENT = "comment";
    /**
     * DFS_STATUS holds "is-referral-online", a value its name does not suggest; search by value,
     * not by name, when tracing where this tag appears.
     */
    public static final String DFS_STATUS = "is-referral-online";
    public static final String DFS_TIMEOUT = "timeout";
    public static final String DFS_SERVER_NAME = "dfs-server-name";
    /**
     * DFS_SERVER_NAME_OR_IP_OR_ID, SERVER_NAME_OR_IP_OR_ID and NAMESPACE_SERVER_NAME_OR_IP_OR_ID
     * are three different strings, unlike the shared values elsewhere in this class.
     */
    public static final String DFS_SERVER_NAME_OR_IP_OR_ID = "dfs-server-name-or-ip-or-id";
    public static final String SERVER_NAME_OR_IP_OR_ID = "server-name-or-ip-or-id";

    public static final String DFS_ROOT_NAME = "dfs-root-name";
    public static final String DFS_ROOT_PATH = "dfs-root-path";
    public static final String DFS_ROOT_PATH_OR_ID = "dfs-root-path-or-id";
    public static final String DFS_NAMESPACE_INFO = "dfs-namespace-info";
    public static final String DFS_NAMESPACE_IMAGE = "dfs-namespace-image";
    public static final String NAMESPACE_NODES = "nodes";
    public static final String PATH_INFO = "path-info";

    public static final String NAMESPACE_HEALTH_CHECK = "namespace-health-check";
    public static final String NAMESPACE_DELETE = "namespace-delete";
    public static final String NAMESPACE_DEPENDANTS_LIST = "namespace-dependants-list";
    public static final String NAMESPACE_LINKPOINT_DEPENDANTS_LIST = "namespace-linkpoint-dependants-list";
    public static final String NAMESPACE_LINKPOINT_DELETE = "namespace-linkpoint-delete";
    public static final String NAMESPACE_NAME = "namespace-name";
    public static final String PATH = "path";
    public static final String NAMESPACE_PATH_OR_ID = "namespace-path-or-id";
    public static final String NAMESPACE_NAME_OR_ID = "namespace-name-or-id";
    /**
     * NAMESPACE_PATH holds "namespace-root-path", while TASK_NAMESPACE_PATH holds "namespace-path"
     * and NAMESPACE_PATH_OR_ID holds "namespace-path-or-id"; despite the similar names these are
     * three different tags.
     */
    public static final String NAMESPACE_PATH = "namespace-root-path";
    public static final String NAMESPACE_ROOT_PATH_OR_ID = "namespace-root-path-or-id";
    public static final String ROOT_PATH_OR_ID = "root-path-or-id";
    /**
     * The timestamp tags are not spelled alike: this one, NAMESPACE_LINKPOINT_TIMESTAMP and
     * PERF_TIMESTAMP use "timestamp", while TARGET_HEALTH_CHECK_TIME_STAMP uses "time-stamp".
     */
    public static final String NAMESPACE_ROOT_HEALTH_CHECK_TIMESTAMP = "namespace-timestamp";

    public static final String NAMESPACE_LINKPOINT_PATH_OR_ID = "namespace-linkpoint-path-or-id";
    public static final String NAMESPACE_LINKPOINT_HEALTH_CHECK = "namespace-linkpoint-health-check";
    public static final String NAMESPACE_LINKPOINT_TIMESTAMP = "linkpoint-timestamp";
    /**
     * Third constant holding "namespace-linkpoint-list", together with DFM_NS_LINKPOINT_LIST_API
     * and DFM_NAMESPACE_LINK_INFO.
     */
    public static final String NAMESPACE_LINKPOINT_LIST = "namespace-linkpoint-list";
    public static final String NAMESPACE_SERVER_DETAIL = "namespace-server-detail";
    public static final String NAMESPACE_SERVER_NAME = "namespace-server-name";
    public static final String NAMESPACE_SERVER = "namespace-server";
    public static final String NAMESPACE_SERVER_INFO = "namespace-server-info";
    public static final String NAMESPACE_SERVER_NAME_OR_IP_OR_ID = "namespace-server-name-or-ip-or-id";
    public static final String NAMESPACE_SERVER_HEALTH_CHECK = "namespace-server-health-check";
    public static final String NAMESPACE_STATUS = "namespace-status";
    public static final String NAMESPACE_ID = "namespace-id";
    public static final String NAMESPACE_COMMENT = "namespace-comment";
    public static final String NAMESPACE_TIMEOUT = "namespace-timeout";
    public static final String NAMESPACE_IS_STANDALONE = "is-standalone";
    public static final String LINKPOINT_ID = "linkpoint-id";
    public static final String LINKPOINT_PATH_OR_ID = "linkpoint-path-or-id";
    public static final String LINKPOINT_PATH = "linkpoint-path";
    /**
     * LINKPOINT_NAME holds "link-name", not a "linkpoint-" form like LINKPOINT_ID and
     * LINKPOINT_PATH.
     */
    public static final String LINKPOINT_NAME = "link-name";
    public static final String LINKPOINT_STATUS = "linkpoint-status";
    public static final String LINKPOINT_TIMEOUT = "timeout";
    public static final String TARGET_NAME = "target-name";
    public static final String TARGET_TYPE = "target-type";
    public static final String TARGET_PROTOCOL = "target-protocol";
    public static final String TARGET_HOST = "target-host-name";
    /**
     * TARGET_HOST_PATH holds "target-host-or-id-or-ip"; the value and the name do not line up word
     * for word, so match on the value.
     */
    public static final String TARGET_HOST_PATH = "target-host-or-id-or-ip";
    public static final String TARGET_PATH = "target-path";
    public static final String TARGET_LOCAL_PATH = "target-local-path";
    public static final String TARGET_PATH_OR_ID = "target-path-or-id";
    public static final String TARGET_IS_ASSOCIATED = "is-associated";
    public static final String TARGET_STATUS = "target-status";
    public static final String TARGET_HEALTH_CHECK_TIME_STAMP = "target-time-stamp";
    public static final String TARGET_REFERRAL_ENABLED = "is-referral-enabled";
    public static final String TARGET_ID = "target-id";
    public static final String TARGET = "target";
    public static final String IS_NAMESPACE_ROOT = "is-namespace-root";
    /**
     * TARGET_INFO holds plural "targets", while TARGET holds singular "target".
     */
    public static final String TARGET_INFO = "targets";
    // resource report constants
    // Report SRM
    public static final String SRM_PATH_ID = "srm-path-id";
    public static final String SRM_PATH_LIST = "srm-path-list";
    public static final String SRM_AGENT_NAME = "srm-agent-name";
    public static final String SRM_SCHEDULE_LIST = "srm-schedule-list";
    /**
     * SRM_AGENT_NAME_OR_IP_OR_ID carries an "srm-" prefix and differs from AGENT_NAME_OR_IP_OR_ID
     * below, which has none.
     */
    public static final String SRM_AGENT_NAME_OR_IP_OR_ID = "srm-agent-name-or-ip-or-id";
    public static final String SRM_SCHEDULE_NAME_OR_ID = "srm-schedule-name-or-id";

    public static final String REPORT_SHARE_CONNECTION_LIST = "report-share-connection-list";
    public static final String REPORT_STORAGE_CONSUMED_LIST = "report-storage-consumed-list";
    public static final String REPORT_SRM_PATH_LIST = "report-srm-path-list";
    public static final String REPORT_SRM_PATH_INFO = "report-srm-path-info";
    public static final String REPORT_SRM_PATH_ADD = "report-srm-path-add";
    public static final String REPORT_SRM_PATH_DELETE = "report-srm-path-delete";
    public static final String REPORT_SRM_PATH_MODIFY = "report-srm-path-modify";
    public static final String REPORT_SRM_WALK_START = "report-srm-walk-start";
    public static final String REPORT_SRM_WALK_STOP = "report-srm-walk-stop";
    public static final String REPORT_SRM_SCHEDULE_LIST = "report-srm-schedule-list";
    public static final String REPORT_FILE_TYPE_LIST = "report-file-type-list";
    public static final String REPORT_FILE_PROPERTIES_LIST = "report-file-properties-list";
    public static final String REPORT_TYPE = "report-type";
    public static final String AGENTS = "agents";
    public static final String AGENT_NAME = "agent-name";
    public static final String AGENT_COST = "agent-cost";
    public static final String AGENT_PLUGIN_TYPE = "agent-plugin-type";
    public static final String AGENT_NAME_OR_IP_OR_ID = "agent-name-or-ip-or-id";
    /**
     * AGENT_HEALTH_CHECK holds "namespace-agent-health-check", with a "namespace-" prefix its name
     * lacks.
     */
    public static final String AGENT_HEALTH_CHECK = "namespace-agent-health-check";
    public static final String AGENT_STATUS = "agent-status";
    public static final String AGENT_FEATURE_LIST = "agent-feature-list";
    public static final String AGENT_FEATURE_NAME = "feature-name";
    public static final String AGENT_CREDENTIAL = "agent-credential";
    public static final String AGENT_IS_DOMAIN_ADMIN = "is-domain-admin";
    public static final String HOSTS = "hosts";
    public static final String HOST_NAME_OR_IP_OR_ID = "host-name-or-ip-or-id";
    public static final String HOST_LIST = "host-list";
    public static final String HOST_FQDN = "host-fqdn";
    public static final String HOST_FILTER_INPUT = "host-filter-input";
    public static final String DOMAIN_ID = "domain-id";
    public static final String DOMAIN_NAME = "domain-name";
    public static final String DOMAIN_NAME_OR_ID = "domain-name-or-id";
    public static final String DOMAIN_LIST = "domain-list";
    public static final String BYTES_USED = "bytes-used";
    public static final String DNS_NAME = "dns-name";
    public static final String SHARE_INFO = "share-info";
    public static final String SHARE_NAME = "share-name";
    public static final String SHARE_TYPE = "share-type";
    public static final String SHARE_REMARK = "share-remark";
    public static final String PHYSICAL_PATH = "physical-path";
    public static final String IS_AGENT_INSTALLED = "is-agent-installed";
    public static final String STATUS = "status";
    public static final String COMMENT = "comment";
    public static final String TIMEOUT = "timeout";
    public static final String IS_ONLINE = "is-online";
    /**
     * IS_FORCE and IS_FORCED differ by one letter, "is-force" and "is-forced"; they are two tags
     * and are not interchangeable.
     */
    public static final String IS_FORCE = "is-force";
    public static final String IS_FORCED = "is-forced";
    public static final String CAPABLE_ANOTHER_NS = "is-capable-of-another-namespace";
    public static final String CAPABLE_DOMAIN_NS = "is-capable-of-domain-based-namespace";
    public static final String SORT_ORDER = "sort-order";
    public static final String SORT_COLUMN = "sort-column";
    public static final String GET_FROM_FIELD = "is-get-from-field";
    public static final String CONNECTION_LIMIT = "connection-limit";
    public static final String CURRENT_CONNECTIONS = "current-connections";
    public static final String REPORT_STORAGE_CONSUMED_INFO = "report-storage-consumed-info";
    public static final String TOTAL_SPACE_USED = "total-space-used";
    public static final String TOTAL_FILE_COUNT = "total-file-count";
    public static final String TOTAL_DIRECTORY_COUNT = "total-directory-count";
    public static final String FREE_SPACE = "free-space";
    public static final String FILE_SYSTEM = "file-system";
    public static final String FILE_TYPE = "file-type";
    public static final String FILE_COUNT = "file-count";
    public static final String FILE_NAME = "file-name";
    public static final String FILE_OWNER = "file-owner";
    public static final String FILE_PATH = "file-path";
    public static final String FILE_SIZE = "file-size";
    public static final String FILE_ACCESS_TIME = "file-access-time";
    public static final String FILE_MODIFICATION_TIME = "file-modification-time";
    public static final String FILE_CREATION_TIME = "file-creation-time";
    public static final String FILE_INFO_LIST = "file-info-list";
    public static final String FILES_BY_TYPE_LIST = "files-by-type-list";
    public static final String WALK_STATUS = "walk-status";
    public static final String SCHEDULE_NAME = "schedule-name";
    public static final String LAST_WALK_STARTED = "last-walk-started";
    public static final String LAST_WALK_FINISHED = "last-walk-finished";
    public static final String LAST_WALK_DURATION = "last-walk-duration";
    public static final String IS_UPDATE_DFM = "is-update-dfm";
    public static final String NAMESPACE_COMPARE = "namespace-compare";
    public static final String NAMESPACE_TYPE = "namespace-type";
    /**
     * NAMESPACE_PATH1_OR_ID and NAMESPACE_PATH2_OR_ID are the first and second of a pair, as are
     * IS_FIELD1 and IS_FIELD2 below; the digit is part of each value.
     */
    public static final String NAMESPACE_PATH1_OR_ID = "namespace-path1-or-id";
    public static final String NAMESPACE_PATH2_OR_ID = "namespace-path2-or-id";
    public static final String IS_TARGETS = "is-targets";
    public static final String IS_FIELD1 = "is-field1";
    public static final String IS_FIELD2 = "is-field2";
    /**
     * From here the compare tags follow one pattern: a FORMER_ value, a LATTER_ value and a
     * _COMPARE value for the same field, as with sub type and link count here, comment, status and
     * time out in the namespace view, and target type in the folder view. DFS_PATH_COMPARE and
     * TARGET_PATH_COMPARE stand without former and latter partners.
     */
    public static final String FORMER_SUB_TYPE = "former-sub-type";
    public static final String LATTER_SUB_TYPE = "latter-sub-type";
    public static final String SUB_TYPE_COMPARE = "sub-type-compare";
    public static final String FORMER_NO_LINKS = "former-no-links";
    public static final String LATTER_NO_LINKS = "latter-no-links";
    public static final String LINK_COUNT_COMPARE = "link-count-compare";
    //namespace view
    public static final String NAMESPACE_DIFF = "namespace-diff";
    public static final String DFS_NAMESPACE_COMPARE_INFO = "dfs-namespace-compare-info";
    public static final String DFS_PATH_COMPARE = "dfs-path-compare";
    public static final String FORMER_COMMENT = "former-comment";
    public static final String LATTER_COMMENT = "latter-comment";
    public static final String COMMENT_COMPARE = "comment-compare";
    public static final String FORMER_STATUS = "former-status";
    public static final String LATTER_STATUS = "latter-status";
    public static final String STATUS_COMPARE = "status-compare";
    public static final String FORMER_TIME_OUT = "former-time-out";
    public static final String LATTER_TIME_OUT = "latter-time-out";
    public static final String TIME_OUT_COMPARE = "time-out-compare";

    //folder/targets view
    public static final String DFS_TARGET_COMPARE_INFO = "dfs-target-compare-info";
    public static final String TARGET_PATH_COMPARE = "target-path-compare";
    public static final String FORMER_TARGET_TYPE = "former-target-type";
    public static final String LATTER_TARGET_TYPE = "latter-target-type";
    public static final String TARGET_TYPE_COMPARE = "target-type-compare";

    // Generic Policy Keys
    public static final String POLICY_SCRIPT_CHECK = "policy-script-check";
    /**
     * POLICY_SCRIPT_TYPE and POLICY_SCRIPT_IS_INSTALLED hold "script-type" and "is-installed",
     * with no "policy-" in the value.
     */
    public static final String POLICY_SCRIPT_TYPE = "script-type";
    public static final String POLICY_SCRIPT_IS_INSTALLED = "is-installed";

    public static final String POLICY_INFO = "policy-info";
    public static final String GENERIC_POLICY = "generic-policy";
    public static final String POLICY_GENERIC_INFO = "policy-generic-info";
    public static final String POLICY_JOB_GENERIC_INFO = "policy-job-generic-info";
    public static final String POLICY_PARAMETERS = "policy-parameters";
    public static final String POLICY_ID = "policy-id";
    /**
     * POLICY_ID_OR_NAME is "policy-id-or-name" and POLICY_NAME_OR_ID is "policy-name-or-id"; the
     * word order differs in the values too, so they are two distinct tags, not aliases.
     */
    public static final String POLICY_ID_OR_NAME = "policy-id-or-name";
    public static final String POLICY_NAME_OR_ID = "policy-name-or-id";
    public static final String POLICY_NAME = "policy-name";
    public static final String POLICY_DESCRIPTION = "policy-description";
    public static final String POLICY_NEW_DESCRIPTION = "policy-new-description";
    public static final String POLICY_NEW_NAME = "policy-new-name";
    public static final String POLICY_TYPE = "policy-type";
    /**
     * POLICY_DELETE holds "policy-destroy"; like TASK_DELETE and JOB_DELETE, the value says
     * destroy where the name says delete.
     */
    public static final String POLICY_DELETE = "policy-destroy";
    /**
     * TASK_IS_FORCE_DELETE just below holds the same "is-force-delete" value.
     */
    public static final String POLICY_IS_FORCE_DELETE = "is-force-delete";

    public static final String TASK_IS_FORCE_DELETE = "is-force-delete";
    public static final String TASK_DETAILS = "task-details";
    public static final String TASK_INFO = "task-info";
    public static final String GENERIC_TASK = "generic-task";
    public static final String POLICY_TASK_GENERIC_INFO = "policy-task-generic-info";
    public static final String TASK_PARAMETERS = "task-parameters";
    public static final String TASK_ID = "task-id";
    /**
     * POLICY_TASK_NAME_ID near the end of the class holds this same "task-id-or-name" string.
     */
    public static final String TASK_ID_OR_NAME = "task-id-or-name";
    public static final String TASK_POLICY_ID_OR_NAME = "task-policy-id-or-name";
    public static final String TASK_NAME = "task-name";
    /**
     * The word order is "new-task-name", unlike POLICY_NEW_NAME, whose value is "policy-new-name";
     * a tag built by pattern from one would not match the other.
     */
    public static final String TASK_NEW_NAME = "new-task-name";
    public static final String TASK_SCHEDULE = "task-schedule";
    public static final String TASK_TYPE = "task-type";
    public static final String TASK_DELETE = "policy-task-destroy";
    /**
     * POLICY_TASK_RUN later in the class holds this same "policy-task-run" value.
     */
    public static final String TASK_RUN = "policy-task-run";
    public static final String JOB_TYPE = "job-type";
    public static final String JOB_DETAILS = "job-details";
    public static final String JOB_INFO = "job-info";
    public static final String JOB_ERROR = "job-error";
    public static final String JOB_TASK = "job-task";
    public static final String JOB_ID = "job-id";
    public static final String JOB_STATUS = "job-status";
    /**
     * Plain "reason", shared with DATA_PROTECTION_RESULT_REASON.
     */
    public static final String JOB_ERROR_REASON = "reason";
    public static final String JOB_START_TIME = "start-time";
    public static final String JOB_END_TIME = "end-time";
    public static final String JOB_CANCEL = "policy-job-cancel";
    public static final String JOB_DELETE = "policy-job-destroy";
    public static final String GET_JOB_OUTPUT = "is-get-job-output";
    public static final String JOB_OUTPUT = "job-output";
    public static final String JOB_HISTORY = "job-history";
    public static final String JOB_PROGRESS = "job-progress";
    /**
     * Capitalised "Running", while MIGRATION_JOB_RUNNING is lowercase "running" and
     * JOB_STATUS_RUNNING is the separate "job-status-running"; String.equals finds none of these
     * three equal to another.
     */
    public static final String JOB_RUNNING = "Running";
    public static final String JOB_STATUS_RUNNING = "job-status-running";
    public static final String JOB_WARNINGS = "job-warnings";
    public static final String WARNING = "warning";
    public static final String IS_CREATION_FORCED = "is-creation-forced";


    // Namespace Population Policy Keys
    public static final String NAMESPACE_POLICY_TYPE = "namespace-population";
    /**
     * NAMESPACE_POLICY_TYPE above holds "namespace-population"; the constants from here to
     * NAMESPACE_POLICY_PARAMETERS hold values that begin with "policy-namespace-population-".
     */
    public static final String NAMESPACE_POLICY_CREATE = "policy-namespace-population-create";
    public static final String NAMESPACE_TASK_CREATE = "policy-namespace-population-task-create";
    public static final String NAMESPACE_POLICY_MODIFY = "policy-namespace-population-modify";
    public static final String NAMESPACE_TASK_MODIFY = "policy-namespace-population-task-modify";
    public static final String NAMESPACE_POLICY_LIST = "policy-namespace-population-list";
    public static final String NAMESPACE_POLICY_PARAMETERS = "policy-namespace-population-parameters";
    public static final String NAMESPACE_POLICY_SEARCH_KEYWORD = "keyword";
    public static final String NAMESPACE_POLICY_SEARCH_KEYWORD_INFO = "keyword-info";
    /**
     * NAMESPACE_POLICY_SEARCH_DOMAIN and NAMESPACE_POLICY_SEARCH_HOST hold "domain-name" and
     * "host-name", the same strings as DOMAIN_NAME and DFM_HOST_NAME.
     */
    public static final String NAMESPACE_POLICY_SEARCH_DOMAIN = "domain-name";
    public static final String NAMESPACE_POLICY_SEARCH_DOMAIN_INFO = "domain-info";
    public static final String NAMESPACE_POLICY_SEARCH_HOST = "host-name";
    public static final String NAMESPACE_POLICY_SEARCH_HOST_INFO = "search-host-info";


    public static final String NAMESPACE_TASK_LIST = "policy-namespace-population-task-list";
    /**
     * Values here use "policy-namespace-task-" and, further down, "policy-namespace-job-" without
     * the "population" word found in NAMESPACE_TASK_LIST and NAMESPACE_JOB_LIST.
     */
    public static final String NAMESPACE_TASK_INFO = "policy-namespace-task-info";
    public static final String NAMESPACE_TASK_PARAMETERS = "policy-namespace-task-parameters";
    public static final String NAMESPACE_TASK_ENABLED = "is-task-enabled";

    /**
     * Plain "namespace-path", not the same as NAMESPACE_PATH, which is "namespace-root-path".
     */
    public static final String TASK_NAMESPACE_PATH = "namespace-path";

    public static final String NAMESPACE_POLICY_SEARCH_KEYWORD_LIST = "search-keyword-list";
    public static final String NAMESPACE_POLICY_SEARCH_DOMAIN_LIST = "search-domain-list";
    public static final String NAMESPACE_POLICY_SEARCH_HOST_LIST = "search-host-list";

    public static final String NAMESPACE_JOB_LIST = "policy-namespace-population-job-list";
    public static final String NAMESPACE_JOB_INFO = "policy-namespace-job-info";
    public static final String NAMESPACE_JOB_OUTPUT = "policy-namespace-job-output";
    public static final String NAMESPACE_JOB_HISTORY = "policy-namespace-job-history";
    public static final String NAMESPACE_JOB_PROGRESS = "policy-namespace-job-progress";
    public static final String NUM_SHARES = "num-shares-discovered";
    public static final String NUM_LINKS = "num-linkpoints-added";

    // Data Migration Policy Keys
    public static final String MIGRATION_POLICY_TYPE = "migration";
    /**
     * MIGRATION_POLICY_TYPE above holds "migration", the same string as MIGRATION_EVENT_CONTEXT.
     */
    public static final String MIGRATION_POLICY_PARAMETERS = "policy-migration-parameters";
    public static final String MIGRATION_POLICY_LIST = "policy-migration-list";
    public static final String MIGRATION_POLICY_CREATE = "policy-migration-create";
    public static final String MIGRATION_POLICY_MODIFY = "policy-migration-modify";
    /**
     * Same "policy-template-id" value as DATA_PROTECTION_POLICY_TEMPLATE_ID.
     */
    public static final String MIGRATION_POLICY_TEMPLATE_ID = "policy-template-id";

    /**
     * ATTRIBUTE_OPTIONS and MIGRATION_POLICY_ATTRIBUTE_OPTIONS are two tags, one bare and one with
     * the "policy-migration-" prefix; FLAGS and SD_OPTIONS pair the same way, and the async, sync,
     * failover and schedule tags pair a bare value with a "dataprotection-" one.
     */
    public static final String ATTRIBUTE_OPTIONS = "attribute-options";
    public static final String MIGRATION_POLICY_ATTRIBUTE_OPTIONS = "policy-migration-attribute-options";
    /**
     * The five MIGRATION_POLICY_ATTR_ tags hold attribute names; FILE_ATTRIB_OPTIONS near the end
     * of the class lists four attribute action values, but the class does not tie the two together
     * in code.
     */
    public static final String MIGRATION_POLICY_ATTR_ARCHIVE = "attribute-archive";
    public static final String MIGRATION_POLICY_ATTR_COMPRESSED = "attribute-compressed";
    public static final String MIGRATION_POLICY_ATTR_HIDDEN = "attribute-hidden";
    public static final String MIGRATION_POLICY_ATTR_READ_ONLY = "attribute-readonly";
    public static final String MIGRATION_POLICY_ATTR_SYSTEM = "attribute-system";
    public static final String EXCLUDE_DIRS = "exclude-dirs";
    public static final String EXCLUDE_FILES = "exclude-files";
    public static final String INCLUDE_DIRS = "include-dirs";
    public static final String INCLUDE_FILES = "include-files";

    public static final String MIGRATION_POLICY_PATH = "policy-migration-path";
    public static final String MIGRATION_POLICY_PATH_NAME = "path-name";

    public static final String FLAGS = "flags";
    public static final String MIGRATION_POLICY_FLAGS = "policy-migration-flags";
    /**
     * Each flag tag in this group begins with "is-" except MIGRATION_POLICY_MOVE_METHOD and the
     * two batch script tags.
     */
    public static final String MIGRATION_POLICY_COPY_IN_PLACE = "is-copy-in-place";
    public static final String MIGRATION_POLICY_ALLOW_DATA_LOSS = "is-data-loss-allowed";
    public static final String MIGRATION_POLICY_RECURSIVE = "is-recursive";
    public static final String MIGRATION_POLICY_PREBATCH_ABORT_ON_ERROR = "is-prebatch-abort-on-error";
    public static final String MIGRATION_POLICY_SCAN_ABORT_ON_ERROR = "is-scan-abort-on-error";
    public static final String MIGRATION_POLICY_SCAN_FOR_PROBLEMS = "is-scan-for-problems";
    public static final String MIGRATION_POLICY_UNSHARE_SOURCE = "is-unshare-source";
    /**
     * MOVE_METHODS near the end of the class holds the two move method strings the class defines.
     */
    public static final String MIGRATION_POLICY_MOVE_METHOD = "move-method";
    public static final String MIGRATION_POLICY_POST_BATCH_SCRIPT = "post-batch-script";
    public static final String MIGRATION_POLICY_PRE_BATCH_SCRIPT = "pre-batch-script";

    public static final String SD_OPTIONS = "sd-options";
    /**
     * MIGRATION_POLICY_SD_OPTIONS and MIGRATION_POLICY_SD_OPTIONS_INFO both hold
     * "policy-migration-sd-options"; the _INFO suffix changes nothing in the value.
     */
    public static final String MIGRATION_POLICY_SD_OPTIONS = "policy-migration-sd-options";
    public static final String MIGRATION_POLICY_SD_OPTIONS_INFO = "policy-migration-sd-options";
    public static final String MIGRATION_POLICY_ALLOW_SD_DATA_LOSS = "is-sd-loss-allowed";
    public static final String MIGRATION_POLICY_SD_TRANSLATE_FAILURE = "sd-lt-translate-failure";
    public static final String MIGRATION_POLICY_SD_MIGRATE = "sd-migrate";
    public static final String MIGRATION_POLICY_SD_PROCESS_LT = "sd-process-lt";
    public static final String MIGRATION_POLICY_UPDATE_DFS_LINKS = "update-dfs-links";


    public static final String MIGRATION_TASK_INFO = "policy-migration-task-info";
    public static final String MIGRATION_TASK_PARAMETERS = "policy-migration-task-parameters";
    public static final String MIGRATION_TASK_AGENT_NAME_OR_ID = "agent-name-or-id";
    /**
     * The task names say SHARE while the values say "source-path" and "destination-path"; match on
     * the value.
     */
    public static final String MIGRATION_TASK_SOURCE_SHARE = "source-path";
    public static final String MIGRATION_TASK_DESTINATION_SHARE = "destination-path";
    public static final String MIGRATION_TASK_LIST = "policy-migration-task-list";
    public static final String MIGRATION_TASK_CREATE = "policy-migration-task-create";
    public static final String MIGRATION_TASK_MODIFY = "policy-migration-task-modify";
    public static final String MIGRATION_TASK_MODIFICATION_FORCED = "is-modification-forced";
    public static final String MIGRATION_TASK_ENABLED = "is-state-enabled";
    public static final String WARNING_FLAG = "warning-flag";
    public static final String WARNING_REASON = "warning-reason";


    public static final String JOB_RUN_ONCE = "is-run-once";
    public static final String MIGRATION_JOB_LIST = "policy-migration-job-list";
    public static final String MIGRATION_JOB_DETAILS = "policy-migration-job-details";
    public static final String MIGRATION_JOB_INFO = "policy-migration-job-info";
    public static final String MIGRATION_GET_JOB_OUTPUT = "policy-migration-job-output";
    public static final String MIGRATION_GET_JOB_HISTORY = "policy-migration-job-history";
    public static final String MIGRATION_GET_JOB_PROGRESS = "policy-migration-job-progress";
    public static final String JOB_STATISTICS = "job-statistics";
    public static final String MIGRATION_GET_JOB_STATISTICS = "policy-migration-job-statistics";
    /**
     * The statistics tags all start "num-" except MIGRATION_JOB_MIGRATED_BYTES, which is
     * "migrated-bytes". The two link tags put the noun first, "num-links-failed" and
     * "num-links-processed", while the dir and file tags put it last.
     */
    public static final String MIGRATION_JOB_MIGRATED_BYTES = "migrated-bytes";
    public static final String MIGRATION_JOB_DELETED_DIRS = "num-deleted-dirs";
    public static final String MIGRATION_JOB_DELETED_FILES = "num-deleted-files";
    public static final String MIGRATION_JOB_EXCLUDED_DIRS = "num-excluded-dirs";
    public static final String MIGRATION_JOB_EXCLUDED_FILES = "num-excluded-files";
    public static final String MIGRATION_JOB_FAILED_DIRS = "num-failed-dirs";
    public static final String MIGRATION_JOB_FAILED_FILES = "num-failed-files";
    public static final String MIGRATION_JOB_FAILED_LINKS = "num-links-failed";
    public static final String MIGRATION_JOB_LINKS_PROCESSED = "num-links-processed";
    public static final String MIGRATION_JOB_MIGRATED_DIRS = "num-migrated-dirs";
    public static final String MIGRATION_JOB_MIGRATED_FILES = "num-migrated-files";
    public static final String MIGRATION_JOB_MIGRATED_DIRS_ERRORS = "num-migrated-with-errors-dirs";
    public static final String MIGRATION_JOB_MIGRATED_FILES_ERRORS = "num-migrated-with-errors-files";
    public static final String MIGRATION_JOB_SKIPPED_DIRS = "num-skipped-dirs";
    public static final String MIGRATION_JOB_SKIPPED_FILES = "num-skipped-files";
    /**
     * Four lowercase job result values: running, success, errors and cancelled.
     */
    public static final String MIGRATION_JOB_RUNNING = "running";
    public static final String MIGRATION_JOB_SUCCESS = "success";
    public static final String MIGRATION_JOB_ERRORS = "errors";
    public static final String MIGRATION_JOB_CANCELLED = "cancelled";

    public static final String MIGRATION_AGENT_LIST = "migration-agent-list";

    // Data Protection Policy Keys

    public static final String DATA_PROTECTION_POLICY_LIST = "policy-dataprotection-snapmirror-list";
    public static final String DATA_PROTECTION_POLICY_CREATE = "policy-dataprotection-snapmirror-create";
    public static final String DATA_PROTECTION_POLICY_MODIFY = "policy-dataprotection-snapmirror-modify";
    public static final String DATA_PROTECTION_MIRROR_LIST = "dataprotection-snapmirror-list";
    public static final String DATA_PROTECTION_MIRROR_JOB_LIST = "dataprotection-snapmirror-job-list";
    public static final String DATA_PROTECTION_MIRROR_CREATE = "dataprotection-snapmirror-create";
    public static final String DATA_PROTECTION_LINKPOINT_MIRROR = "dataprotection-linkpoint-enable";
    public static final String DATA_PROTECTION_LINKPOINT_UNMIRROR = "dataprotection-linkpoint-disable";
    public static final String DATA_PROTECTION_LINKPOINT_FAILOVER = "dataprotection-linkpoint-failover";
    public static final String DATA_PROTECTION_LINKPOINT_MODIFY = "dataprotection-linkpoint-modify";
    public static final String DATA_PROTECTION_SNAPMIRROR_STATUS = "dataprotection-snapmirror-get-status";
    public static final String DATA_PROTECTION_RESULT_LIST = "dp-result-list";
    /**
     * DATA_PROTECTION_RESULT_STATUS and DATA_PROTECTION_RESULT_REASON hold the bare "result" and
     * "reason"; the latter equals JOB_ERROR_REASON.
     */
    public static final String DATA_PROTECTION_RESULT_STATUS = "result";
    public static final String DATA_PROTECTION_RESULT_REASON = "reason";
    public static final String DATA_PROTECTION_FAILOVER_STATUS = "dp-failover-status";

    public static final String DATA_PROTECTION_POLICY_TEMPLATE_ID = "policy-template-id";
    public static final String DATA_PROTECTION_POLICY_INFO = "policy-dataprotection-parameters";
    public static final String DATA_PROTECTION_POLICY_IS_AUTO_FAILOVER = "is-automatic-failover";
    public static final String DATA_PROTECTION_POLICY_RETRY_COUNT = "retry-count";
    public static final String DATA_PROTECTION_POLICY_USERDEF_SCRIPT = "userdefined-script";
    public static final String DATA_PROTECTION_POLICY_IS_BREAK_ON_FAILOVER = "is-break-on-failover";

    public static final String DATA_PROTECTION_SECONDARY_PATH = "secondary-target-path";
    public static final String SECONDARY_SHARE_NAME = "secondary-share-name";
    public static final String DATA_PROTECTION_MIRROR_ID = "snapmirror-id";
    public static final String DATA_PROTECTION_MIRROR_SOURCE = "snapmirror-source-name";
    public static final String DATA_PROTECTION_MIRROR_DEST = "snapmirror-destination-name";
    /**
     * MIRROR_STATE, MIRROR_STATUS and DATA_PROTECTION_MIRROR_STATUS hold three different strings,
     * so the status name with the longer prefix is not an alias of MIRROR_STATUS.
     */
    public static final String MIRROR_STATE = "snapmirror-state";
    public static final String MIRROR_STATUS = "snapmirror-status";
    /**
     * MIRROR_PROGRESS and DATA_PROTECTION_MIRROR_PROGRESS both hold "transfer-progress".
     */
    public static final String MIRROR_PROGRESS = "transfer-progress";
    public static final String DATA_PROTECTION_MIRROR_STATUS = "dataprotection-snapmirror-status";
    public static final String DATA_PROTECTION_MIRROR_PROGRESS = "transfer-progress";
    public static final String DATA_PROTECTION_MIRROR_IS_DELETE = "is-delete-snapmirror";
    public static final String DATA_PROTECTION_MIRROR_IS_DELETE_SECONDARY = "is-delete-secondary";
    public static final String DATA_PROTECTION_STATE = "dataprotection-state";
    public static final String DATA_PROTECTION_LINK_INFO = "dfs-dataprotection-linkpoint-info";
    public static final String DATA_PROTECTION_INFO = "dfs-dataprotection-info";
    public static final String DATA_PROTECTION_INPUT_LIST = "dp-required-input-list";
    public static final String DATA_PROTECTION_FORCE_ENABLE = "is-forceful-enable";

    public static final String SNAPMIRROR_SOURCE = "mirror-src";
    public static final String SNAPMIRROR_DESTINATION = "mirror-dest";
    public static final String DESCRIPTION = "description";
    public static final String SNAPMIRROR_LEVEL = "mirror-level";
    public static final String DATA_PROTECTION_ASYNC_OPTIONS = "dataprotection-async-options";
    public static final String SNAPMIRROR_ASYNC_OPTIONS = "async-options";
    public static final String SNAPMIRROR_LAG_ERROR_THRESHOLD = "lag-error-threshold";
    public static final String SNAPMIRROR_LAG_WARNING_THRESHOLD = "lag-warning-threshold";
    public static final String SNAPMIRROR_RESTART_MODE = "restart-mode";
    public static final String SNAPMIRROR_THROTTLE = "throttle";
    public static final String SNAPMIRROR_POLICY_NAME = "replication-policy-name";
    public static final String SCHEDULE = "schedule";
    public static final String DATA_PROTECTION_SCHEDULE = "dataprotection-schedule";
    /**
     * The schedule field tags are "day-of-the-month", "day-of-the-week", "hours" and "minutes",
     * the last two plural and without prefix.
     */
    public static final String SNAPMIRROR_SCHEDULE_DOM = "day-of-the-month";
    public static final String SNAPMIRROR_SCHEDULE_DOW = "day-of-the-week";
    public static final String SNAPMIRROR_SCHEDULE_HOURS = "hours";
    public static final String SNAPMIRROR_SCHEDULE_MINUTES = "minutes";
    public static final String DATA_PROTECTION_SYNC_OPTIONS = "dataprotection-sync-options";
    public static final String SNAPMIRROR_SYNC_OPTIONS = "sync-options";
    public static final String SNAPMIRROR_VISIBILITY = "visibility";
    public static final String SNAPMIRROR_OUTSTANDING = "outstanding";
    public static final String SNAPMIRROR_FAILOVER_OPTIONS = "failover-options";
    public static final String DATA_PROTECTION_FAILOVER_OPTIONS = "dataprotection-failover-options";
    public static final String SNAPMIRROR_FAILOVER_PATH = "failover-path";
    public static final String SNAPMIRROR_FAILOVER_POLICY = "failover-policy-name";

    // License Data Migrate
    public static final String EDM_LICENSED_FEATURES = "licensed-features";
    public static final String EDM_FEATURE = "feature";
    /**
     * Same "name" value as NAME, the tag every name-reading method in this class looks up.
     */
    public static final String EDM_FEATURE_NAME = "name";
    public static final String EDM_CORE_LICENSE= "dm-core";
    public static final String EDM_DM_LICENSE = "dm-datamigration";

    // Data Protection States
    public static final int DP_UNKNOWN = 0;
    /**
     * The eight DP_ codes run from 0 to 7 without gaps and each one indexes DP_STATES and
     * DP_UI_STATES; for example DP_FAILOVER_REQUIRED is 5, so DP_STATES[5] is
     * "dp-failover-required" and DP_UI_STATES[5] is "Failover required". A code outside 0 to 7
     * makes either lookup throw ArrayIndexOutOfBoundsException. Adding a state means adding an int
     * here and an entry at the same position in both arrays.
     */
    public static final int DP_CAN_NOT_ENABLE = 1;
    public static final int DP_CAN_ENABLE = 2;
    public static final int DP_ENABLED = 3;
    public static final int DP_FAILOVER_PROGRESS = 4;
    public static final int DP_FAILOVER_REQUIRED = 5;
    public static final int DP_UNAVAILABLE = 6;
    public static final int DP_SETUP_PROGRESS = 7;
    /**
     * State strings in the same order as the DP_ codes: index 0 is "dp-state-unknown" for
     * DP_UNKNOWN, up to index 7, "dp-setup-in-progress" for DP_SETUP_PROGRESS. Its length, eight,
     * has to stay equal to the length of DP_UI_STATES so each code maps in both.
     */
    public static final String[] DP_STATES = new String[] {
            "dp-state-unknown",
            "dp-cannot-be-enabled",
            "dp-can-be-enabled",
            "dp-is-enabled",
            "dp-failover-in-progress",
            "dp-failover-required",
            "dp-state-unavailable",
            "dp-setup-in-progress"
    };
    /**
     * Display labels at the same indexes as DP_STATES: DP_ENABLED, 3, gives "Enabled" here and
     * "dp-is-enabled" there. Moving an entry in one array and not the other pairs a code with the
     * wrong label.
     */
    public static final String[] DP_UI_STATES = {
            "Unknown",
            "Cannot be enabled",
            "Can be enabled",
            "Enabled",
            "Failover in progress",
            "Failover required",
            "Unavailable",
            "Setup in Progress"

    };
    /**
     * POLICY_TASK_RUN repeats the "policy-task-run" of TASK_RUN, and POLICY_TASK_NAME_ID repeats
     * the "task-id-or-name" of TASK_ID_OR_NAME; either name yields the same string.
     */
    public static final String POLICY_TASK_RUN = "policy-task-run";
    public static final String POLICY_TASK_NAME_ID="task-id-or-name";


    /*File Attribute and Policy Strings*/
    public static final String ATTR_MATCH = "attribute-match";
    /**
     * FILE_ATTRIB_OPTIONS lists the four attribute strings in the order match, set, clear,
     * leave-as-is; the array holds these same constant references, so its elements equal them
     * under both == and equals.
     */
    public static final String ATTR_SET = "attribute-set";
    public static final String ATTR_CLEAR = "attribute-clear";
    public static final String ATTR_LEAVE = "attribute-leave-as-is";
    public static final String[] FILE_ATTRIB_OPTIONS = {ATTR_MATCH,ATTR_SET,ATTR_CLEAR,ATTR_LEAVE};

    /**
     * The move method strings are private, so code outside the class can reach them only through
     * MOVE_METHODS, by position: index 0 is "method-copy" and index 1 "method-copy-paste-delete".
     * Reordering the array changes what each index means to every reader.
     */
    private static final String METHOD_COPY = "method-copy";
    private static final String METHOD_COPY_PASTE_DELETE ="method-copy-paste-delete";
    public static final String[] MOVE_METHODS = {METHOD_COPY,METHOD_COPY_PASTE_DELETE};

    /**
     * These private copy strings reach other classes only through SECURITY_DESCRIPTOR_COPY, whose
     * order, always, never, for new file, follows their declaration order.
     */
    private static final String COPY_SD_ALWAYS = "copy-sd-always";
    private static final String COPY_SD_NEVER = "copy-sd-never";
    private static final String COPY_SD_ON_NEW = "copy-sd-for-new-file";
    public static final String[] SECURITY_DESCRIPTOR_COPY =  {COPY_SD_ALWAYS,COPY_SD_NEVER,COPY_SD_ON_NEW};

    /**
     * LOCAL_TRUSTEE_PROC does not follow declaration order: it puts ACTION_LT_CREATE_TRANSLATE
     * first, so index 0 is "lt-create-and-translate", index 1 "lt-remove" and index 2
     * "lt-translate". Code that relies on positions must read this array, not the order of the
     * private fields.
     */
    private static final String ACTION_LT_REMOVE = "lt-remove";
    private static final String ACTION_LT_TRANSLATE = "lt-translate";
    private static final String ACTION_LT_CREATE_TRANSLATE = "lt-create-and-translate";
    public static final String[] LOCAL_TRUSTEE_PROC = {ACTION_LT_CREATE_TRANSLATE,ACTION_LT_REMOVE,ACTION_LT_TRANSLATE};

    /**
     * LOCAL_TRUSTEE_FAILURE_PROC also reorders its strings, giving index 0
     * "failure-translate-lt-to-admin", index 1 "failure-remove-lt" and index 2
     * "failure-leave-lt-as-is".
     */
    private static final String ACTION_SD_LT_REMOVE= "failure-remove-lt";
    private static final String ACTION_SD_LT_LEAVE = "failure-leave-lt-as-is";
    private static final String ACTION_SD_LT_TRANSLATE = "failure-translate-lt-to-admin";
    public static final String[] LOCAL_TRUSTEE_FAILURE_PROC = {ACTION_SD_LT_TRANSLATE,ACTION_SD_LT_REMOVE,ACTION_SD_LT_LEAVE};

    /**
     * UPDATE_DFS_LINK keeps declaration order: index 0 is ACTION_DFS_RETARGET, 1
     * ACTION_DFS_REPLICA and 2 ACTION_DFS_NO_UPDATE. Being private, these strings are reachable
     * outside the class only through that array.
     */
    private static final String ACTION_DFS_RETARGET="dfs-links-retarget";
    private static final String ACTION_DFS_REPLICA="dfs-links-add-replica";
    private static final String ACTION_DFS_NO_UPDATE="dfs-links-no-update";
    public static final String[] UPDATE_DFS_LINK={ACTION_DFS_RETARGET,ACTION_DFS_REPLICA,ACTION_DFS_NO_UPDATE};

    /**
     * Capitalised words, unlike the hyphenated tags, and GROUP_TYPE contains a space, "Resource
     * Group". VOLUME_TYPE and AGGREGATE_TYPE differ only in case from the lowercase values of
     * DISK_VOLUME and AGGREGATE, so they are not equal under String.equals.
     */
    public static final String HOST_TYPE = "Host";
    public static final String VOLUME_TYPE = "Volume";
    public static final String AGGREGATE_TYPE = "Aggregate";
    public static final String DISK_TYPE = "Disk";
    public static final String GROUP_TYPE = "Resource Group";


    /* Event XML tags   */
    public static final String EVENTS = "events";
    public static final String EVENT_ID = "event-id";
    public static final String EVENT_NAME = "event-name";
    /**
     * EVENT_SEVERITY holds plural "event-severities" and EVENT_SEVERITY_OUTPUT holds singular
     * "event-severity"; EVENT_SEVERITY_NAME is "event-severities-name", built on the plural.
     */
    public static final String EVENT_SEVERITY = "event-severities";
    public static final String EVENT_SEVERITY_NAME = "event-severities-name";
    public static final String EVENT_SOURCE = "event-source";
    public static final String EVENT_SOURCE_ID = "event-source-id";
    public static final String EVENT_SOURCE_NAME = "event-source-name";
    public static final String EVENT_TYPE_FILTER_LIST = "event-type-filter-list";
    public static final String EVENT_TYPE_FILTER = "event-type-filter";
    public static final String EVENT_FILTER = "event-filter";
    public static final String EVENT_CONTEXT = "event-context";
    public static final String EVENT_TIME = "event-time";
    public static final String EVENT_ACK_USER = "event-acknowledged-user";
    public static final String EVENT_ACKNOWLEDGED_TIME = "event-acknowleged";
    public static final String EVENT_TIME_RANGE = "time-range";
    public static final String EVENT_TIMESTAMP_RANGE = "event-timestamp-range";
    /**
     * EVENT_START_TIME and EVENT_FINISH_TIME hold the shared "start-time" and "end-time"; the name
     * says finish while the value says end.
     */
    public static final String EVENT_START_TIME = "start-time";
    public static final String EVENT_FINISH_TIME = "end-time";
    /**
     * The event filter flags begin with "is-" except EVENT_ALL, whose value is "all-events".
     */
    public static final String EVENT_HISTORY = "is-history";
    public static final String EVENT_ACKNOWLEDGED = "is-acknowledged";
    public static final String EVENT_UNACKNOWLEDGED = "is-not-acknowledged";
    public static final String EVENT_ALL = "all-events";
    public static final String EVENT_DELETED = "is-deleted";
    public static final String EVENT_DELETED_USER = "event-deleted-user";
    public static final String EVENT_SEVERITY_OUTPUT = "event-severity";


    public static final String EVENT_LIST_API = "event-list";
    public static final String EVENT_DELETE_API = "event-delete";
    public static final String EVENT_ACKNOWLEDGE_API = "event-acknowledge";
    public static final String EVENT_DETAILS_API = "event-details";

    /**
     * EVENT_DETAILS is singular "event-detail" while EVENT_DETAILS_API is plural "event-details";
     * the names differ by _API, the values by their final letter.
     */
    public static final String EVENT_DETAILS = "event-detail";
    public static final String EVENT_DETAIL_INFO = "event-detail-info";

    public static final String ATTRIBUTES = "attributes";
    public static final String EVENT_ATTRIBUTE = "event-attribute";

    /**
     * These three values are camelCase, "eventArguments", "eventCondition" and "eventDescription",
     * unlike the hyphenated tags elsewhere; equality needs the exact mixed case.
     */
    public static final String EVENT_ARGUEMENTS = "eventArguments";
    public static final String EVENT_CONDITION = "eventCondition";
    public static final String EVENT_DESCRIPTION = "eventDescription";

        /**
         * Context values: "namespace" equals NAMESPACE and "migration" equals
         * MIGRATION_POLICY_TYPE, while DATA_PROTECTION_EVENT_CONTEXT holds "dp".
         */
        public static final String NAMESPACE_EVENT_CONTEXT = "namespace";
    public static final String DATA_PROTECTION_EVENT_CONTEXT = "dp";
    public static final String MIGRATION_EVENT_CONTEXT = "migration";



    /* Static methods
    */

    public static TreeSet getSortedNames(NaElement list)
    {

        // Returns the names sorted and without duplicates. TreeSet orders Strings by natural
        // order, which compares UTF-16 code units, so uppercase sorts before lowercase: names
        // "vol2", "Vol1" and "aggr0" come out as "Vol1", "aggr0", "vol2". A name seen twice is
        // kept once. The set is raw, so callers get Object elements and must cast each one to
        // String.
        TreeSet sortedNames = new TreeSet();

        // A null list gives an empty set, never null, so callers can iterate the result without a
        // null check.
        if (list == null)
            return sortedNames;

        // Only direct children are read; a name nested more than one level below list is not
        // collected. Each child is cast to NaElement before its name is read.
        Vector childV = list.childrenGet();
        Enumeration childE = childV.elements();
        NaElement item;
        String name;

        while(childE.hasMoreElements()) {
            item=(NaElement) childE.nextElement();
            // Reads the text of the child's NAME element; a child for which this gives null adds
            // nothing.
            name = item.childGetString(Zephyr.NAME);
            // Keeps null out of the TreeSet, whose natural ordering throws NullPointerException on
            // add(null); without the check the first child whose name read gives null would end
            // the call with that exception.
            if(name!=null){
               sortedNames.add(name);
            }

        }
       return(sortedNames);
    }

    /**
     * Collects names in the order the children appear and keeps duplicates, unlike getSortedNames.
     * Example: children named "b", "a", "b", plus one whose NAME read gives null, produce the
     * Vector ["b", "a", "b"], while getSortedNames gives {"a", "b"}. getNamesArray builds on this
     * method, so a change here reaches it too.
     */
    public static Vector getNames(NaElement list)
    {

        Vector names = new Vector();

        // A null list gives an empty Vector, not null; getNamesArray relies on that when it calls
        // size() on the result.
        if (list == null)
            return names;

        Vector childV = list.childrenGet();
        Enumeration childE = childV.elements();
        NaElement item;
        String name;

        while(childE.hasMoreElements()) {
            item=(NaElement) childE.nextElement();
            name = item.childGetString(Zephyr.NAME);
            // Null names are dropped, so the Vector can be shorter than the child count: three
            // children with one unnamed give size two.
            if(name!=null){
                names.addElement(name);
            }

        }
        //@todo might need to do a sort here

        return(names);
    }

    /**
     * Returns a String array with the getNames names in child order; it never returns null, since
     * getNames always returns a Vector and both branches below build an array. For children "b",
     * "a", "b" the result is {"b", "a", "b"}.
     */
    public static String[] getNamesArray(NaElement list){

        Vector namesV = getNames(list);
        // A null list, an empty one, or one whose children all lack names reaches this branch and
        // gets a new zero-length array.
        if (namesV.size() == 0)
            return new String[0];
        else
        {
            // Because namesV is a raw Vector, the declared return type of toArray erases to
            // Object[], so the cast is needed to compile; the runtime type is String[] because the
            // passed array has that type and, being sized to the Vector, is filled and returned as
            // is.
            return (String[])namesV.toArray(new String[namesV.size()]);
        }
    }


}
