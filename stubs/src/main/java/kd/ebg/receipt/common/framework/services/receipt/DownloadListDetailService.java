// Stand-in for the host framework (not its real code): the saved receipt records of each task, in memory.
package kd.ebg.receipt.common.framework.services.receipt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

public class DownloadListDetailService {
    private final Map<Long, List<DownloadListDetail>> recordsByTask = new ConcurrentHashMap<>();

    public List<DownloadListDetail> selectByRefId(long refId) {
        return new ArrayList<>(recordsByTask.getOrDefault(refId, new ArrayList<>()));
    }

    /** Replaces the task's records. */
    public void saveAll(long refId, List<DownloadListDetail> records) {
        recordsByTask.put(refId, new ArrayList<>(records));
    }
}
