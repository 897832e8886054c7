/*
 * Builds and holds one DAO for each of nine entity tables, all sharing one SQLiteDatabase. The
 * constructor works in a fixed order. It copies each config template out of the given map by
 * clone() and sets its identity scope from the given type. It then builds each DAO with that
 * config and this session, and registers each DAO under its entity class. The getters hand out
 * these same DAO instances for the session's whole life. clear() empties every identity scope held
 * in the cloned configs, so later loads read rows from the database again.
 */
package au.com.garvovex.tedxsydney.model.gen;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each config is the clone made in the constructor, so the identity scope set on it is held by
     * this session's copy and not by the map entry.
     */
    private final DaoConfig sessionDaoConfig;
    private final DaoConfig speakerDaoConfig;
    private final DaoConfig momentDaoConfig;
    private final DaoConfig attendeeDaoConfig;
    private final DaoConfig industryDaoConfig;
    private final DaoConfig interestDaoConfig;
    private final DaoConfig groupDaoConfig;
    private final DaoConfig interestJoinDaoConfig;
    private final DaoConfig userDaoConfig;

    private final SessionDao sessionDao;
    private final SpeakerDao speakerDao;
    private final MomentDao momentDao;
    private final AttendeeDao attendeeDao;
    private final IndustryDao industryDao;
    private final InterestDao interestDao;
    private final GroupDao groupDao;
    private final InterestJoinDao interestJoinDao;
    private final UserDao userDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Map.get returns null for a DAO class with no entry, and clone() on null throws
        // NullPointerException, so the map must hold an entry for each of the nine DAO classes.
        sessionDaoConfig = daoConfigMap.get(SessionDao.class).clone();
        // The scope type comes from the caller and is applied alike to all nine configs.
        sessionDaoConfig.initIdentityScope(type);

        speakerDaoConfig = daoConfigMap.get(SpeakerDao.class).clone();
        speakerDaoConfig.initIdentityScope(type);

        momentDaoConfig = daoConfigMap.get(MomentDao.class).clone();
        momentDaoConfig.initIdentityScope(type);

        attendeeDaoConfig = daoConfigMap.get(AttendeeDao.class).clone();
        attendeeDaoConfig.initIdentityScope(type);

        industryDaoConfig = daoConfigMap.get(IndustryDao.class).clone();
        industryDaoConfig.initIdentityScope(type);

        interestDaoConfig = daoConfigMap.get(InterestDao.class).clone();
        interestDaoConfig.initIdentityScope(type);

        groupDaoConfig = daoConfigMap.get(GroupDao.class).clone();
        groupDaoConfig.initIdentityScope(type);

        interestJoinDaoConfig = daoConfigMap.get(InterestJoinDao.class).clone();
        interestJoinDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, and each gets this
        // session; MomentDao and SessionDao keep it to hand to the entities they load.
        sessionDao = new SessionDao(sessionDaoConfig, this);
        speakerDao = new SpeakerDao(speakerDaoConfig, this);
        momentDao = new MomentDao(momentDaoConfig, this);
        attendeeDao = new AttendeeDao(attendeeDaoConfig, this);
        industryDao = new IndustryDao(industryDaoConfig, this);
        interestDao = new InterestDao(interestDaoConfig, this);
        groupDao = new GroupDao(groupDaoConfig, this);
        interestJoinDao = new InterestJoinDao(interestJoinDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // Registering maps each entity class to its DAO, so the base session's entity-level calls
        // can find the DAO for an object by its class.
        registerDao(Session.class, sessionDao);
        registerDao(Speaker.class, speakerDao);
        registerDao(Moment.class, momentDao);
        registerDao(Attendee.class, attendeeDao);
        registerDao(Industry.class, industryDao);
        registerDao(Interest.class, interestDao);
        registerDao(Group.class, groupDao);
        registerDao(InterestJoin.class, interestJoinDao);
        registerDao(User.class, userDao);
    }

    /**
     * Only cached entities are dropped; rows in the database are untouched, and the next load of a
     * key builds a fresh object from its row.
     */
    public void clear() {
        sessionDaoConfig.getIdentityScope().clear();
        speakerDaoConfig.getIdentityScope().clear();
        momentDaoConfig.getIdentityScope().clear();
        attendeeDaoConfig.getIdentityScope().clear();
        industryDaoConfig.getIdentityScope().clear();
        interestDaoConfig.getIdentityScope().clear();
        groupDaoConfig.getIdentityScope().clear();
        interestJoinDaoConfig.getIdentityScope().clear();
        userDaoConfig.getIdentityScope().clear();
    }

    /**
     * Returns the instance built in the constructor, the same one on every call.
     */
    public SessionDao getSessionDao() {
        return sessionDao;
    }

    public SpeakerDao getSpeakerDao() {
        return speakerDao;
    }

    public MomentDao getMomentDao() {
        return momentDao;
    }

    public AttendeeDao getAttendeeDao() {
        return attendeeDao;
    }

    public IndustryDao getIndustryDao() {
        return industryDao;
    }

    public InterestDao getInterestDao() {
        return interestDao;
    }

    public GroupDao getGroupDao() {
        return groupDao;
    }

    public InterestJoinDao getInterestJoinDao() {
        return interestJoinDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
