/*
 * Holds schedules in a concurrent map keyed by schedule id, shared by the code that saves rules
 * and the scheduler that runs them.
 */
package spider.web;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>Title: ScheduleRepository.java </p>
 * <p>Description: 任务存储</p>
 */
public class ScheduleRepository {

    private ScheduleTable scheduleTable = new ScheduleTable();

    public ScheduleTable getScheduleTable() {
        return scheduleTable;
    }

    public static class ScheduleTable extends ConcurrentHashMap<Long, Schedule> {

        /**
         * A second schedule with the same id replaces the first.
         */
        public void put(Schedule schedule) {
            put(schedule.getId(), schedule);
        }

        public boolean contains(Long id) {
            return containsKey(id);
        }

        public List<Long> getIds() {
            // Copies the keys, so callers can loop over them while schedules are being added.
            return new ArrayList<Long>(keySet());
        }
    }
}
