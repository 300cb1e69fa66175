/*
 * Wires a set of chain tables into a processing graph and runs it. Each link joins one table's
 * output stream index to another table's input stream index through a shared StreamBuffer. If no
 * links are given, consecutive tables are chained output 0 to input 0. execute loads the folder's
 * tables and resolves the chain: connectAll creates the streams, then a level-by-level walk from
 * the source tables fills pendingSet. It then attaches packed input streams to the source tables
 * and the given coder to the single sink table. Finally it processes tables in pendingSet order
 * and closes all buffers. sourceSet and sinkSet are derived from linkList, so links must exist
 * before sources or the destination are attached.
 */
package DorleBex;

class ChainedWriter
{
    /**
     * Positions in this list are the table numbers that links, pendingSet and the source and sink
     * sets refer to.
     */
    private ChainTableList tableSet = new ChainTableList();
    private BufferList bufferList = new BufferList();
    private LinkList linkList = new LinkList();
    /**
     * Receives the size of every input tee of each table, in processing order, after that table
     * has run.
     */
    private LongList slotList = new LongList();
    /**
     * Order in which pumpData initialises and processes tables, filled level by level by
     * resolveChain.
     */
    private IntList pendingSet = new IntList();
    /**
     * Entry 0 receives the first unlinked table output directly. Later entries are StreamBuffers
     * whose contents finishOutputs appends to entry 0.
     */
    private OutputList outputList = new OutputList();

    private String baseUrl = "";

    /**
     * When set, connectAll makes it input 0 of the first source table.
     */
    private InStream destination;


    /**
     * Only records the connection; the StreamBuffer joining the two ends is created later in
     * connectAll.
     */
    public void addLink(int outputPointer, int output, int inputPointer, int input)
    {
        linkList.add(new Link(outputPointer, output, inputPointer, input));
    }

    public void connectAll()
    {
        // With three tables and no explicit links this adds 0→1 and 1→2, each from output 0 to
        // input 0.
        if (linkList.size() == 0)
        {
            linkUnlinked();
        }

        // One buffer per link serves as the upstream table's output and the downstream table's
        // input. It is kept in bufferList so flushBuffers can close it.
        for (int i = 0; i < linkList.size(); i++)
        {
            Link link = linkList.get(i);
            StreamBuffer buffer = new StreamBuffer(baseUrl);
            tableSet.get(link.outTable).setOutStream(link.outIndex, buffer);
            tableSet.get(link.inTable).setInStream(link.inIndex, buffer);

            bufferList.add(buffer);
        }
        if (destination != null)
        {

            // Computed only after the links are in place, because a source is a table that no link
            // feeds.
            IntList destinations = sourceSet();
            if (destinations.size() > 0)
            {
                ChainTable t = tableSet.get(destinations.get(0));
                t.setInStream(0, destination);
            }
        }

        if (outputList.size() > 0)
        {
            // the first unlinked output goes to the first registered output, the rest are buffered
            boolean firstAdded = false;
            for (int i = 0; i < tableSet.size(); i++)
            {

                ChainTable t = tableSet.get(i);

                for (int k = 0; k < t.getOutStreamCount(); k++)
                {
                    // Outputs already wired to a link are left alone; only dangling outputs are
                    // routed to outputList.
                    if (findLink(i, k) != null)
                    {
                        continue;
                    }

                    StreamBuffer buffer = null;
                    if (!firstAdded)
                    {
                        // For example, if table 1 has unlinked outputs 0 and 1, output 0 writes
                        // straight to outputList[0] and output 1 gets a new buffer at
                        // outputList[1].
                        t.setOutStream(k, outputList.get(0));
                        firstAdded = true;
                    }
                    else
                    {
                        buffer = new StreamBuffer(baseUrl);
                        bufferList.add(buffer);
                        t.setOutStream(k, buffer);
                        outputList.add(buffer);
                    }
                }
            }
        }
    }

    public void setBaseUrl(String baseUrl)
    {
        this.baseUrl = baseUrl;
    }

    /**
     * Requires exactly one sink table, that is, one with no outgoing link; its output 0 is bound
     * to the coder. Zero or several sinks throw.
     */
    private void attachDestination(OutStream coder)
    {
        IntList outputTables = sinkSet();
        if (outputTables.size() != 1)
        {
            throw new CoreException("Destination coder is not unique.");
        }
        ChainTable t = tableSet.get(outputTables.get(0));
        t.setOutStream(0, coder);
    }

    /**
     * Closes every buffer in bufferList. On success this runs from finishOutputs and again from
     * execute's finally block.
     */
    public void flushBuffers()
    {
        for (int i = 0; i < bufferList.size(); i++)
        {

            StreamBuffer buf = bufferList.get(i);

            if (buf != null)
            {

                buf.close();
            }
        }
    }

    /**
     * Walks the graph breadth-first from the source tables. With links 0→1 and 1→2 the levels are
     * [0], [1], [2], then an empty level ends the loop, so pendingSet becomes 0, 1, 2.
     */
    public void resolveChain()
    {
        connectAll();
        IntList upperTables = sourceSet();
        pendingSet.addAll(upperTables);

        for (IntList currentTables = upperTables; currentTables != null && currentTables.size() > 0; )
        {
            IntList nextTables = nextLevel(currentTables);
            pendingSet.addAll(nextTables);
            currentTables = nextTables;
        }
    }

    /**
     * Clears the graph state; baseUrl, destination and outputList keep their values.
     */
    public void resetAll()
    {
        tableSet.clear();
        bufferList.clear();
        linkList.clear();
        pendingSet.clear();
        slotList.clear();
    }

    /**
     * The order is required: resolveChain must build links and streams before attachSources and
     * attachDestination look up source and sink tables.
     */
    public void execute(Folder folder,
                        StreamFactory streamFactory,
                        ProgressCallback callback, OutStream coder)
    {
        tableSet.addAll(folder.coders);
        setBaseUrl(folder.baseUrl);

        resolveChain();

        attachSources(folder, streamFactory, callback);
        attachDestination(coder);
        try
        {
            pumpData();
            finishOutputs();
        }
        catch (AbortException e)
        {
            // An abort passes through unchanged. Any other failure becomes a CoreException, and
            // for an encrypted folder it is always reported as code 105, the password message.
            throw e;
        }
        catch (Exception ex)
        {
            if (folder.isEncrypted())
                throw new CoreException(105, "The password is missing or incorrect.");
            else
                throw new CoreException(ex);
        }
        finally
        {
            // Runs whether processing succeeded or failed, so buffers are closed on every path.
            flushBuffers();
        }
    }

    private void linkUnlinked()
    {
        for (int i = 0; i < tableSet.size() - 1; i++)
        {
            addLink(i, 0, i + 1, 0);
        }
    }

    /**
     * Returns the first link leaving the given table at the given output index, or null if there
     * is none.
     */
    private Link findLink(int outputPointer, int output)
    {
        Link result = null;
        for (int i = 0; i < linkList.size(); i++)
        {
            Link link = linkList.get(i);
            if (link.outTable == outputPointer && link.outIndex == output)
            {
                result = link;
                break;
            }
        }
        return result;
    }

    /**
     * Collects the downstream tables of every table in the list, each only once, in first-seen
     * order.
     */
    private IntList nextLevel(IntList listOfTables)
    {
        IntList outputTables = new IntList();
        for (int i = 0; i < listOfTables.size(); i++)
        {
            IntList tables = downstreamOf(listOfTables.get(i));
            for (int x = 0; x < tables.size(); x++)
            {
                if (!outputTables.contains(tables.get(x)))
                {
                    outputTables.add(tables.get(x));
                }
            }
        }
        return outputTables;
    }

    private IntList sourceSet()
    {
        IntList sources = new IntList();

        for (int i = 0; i < tableSet.size(); i++)
        {
            if (upstreamOf(i).size() == 0)
            {
                sources.add(i);
            }
        }
        return sources;
    }

    private IntList sinkSet()
    {
        IntList result = new IntList();

        for (int i = 0; i < tableSet.size(); i++)
        {
            if (downstreamOf(i).size() == 0)
            {
                result.add(i);
            }
        }
        return result;
    }

    /**
     * A linear scan of all links. A table linked twice from the same neighbour lists that
     * neighbour twice.
     */
    private IntList upstreamOf(int tableIndex)
    {
        IntList result = new IntList();
        for (int i = 0; i < linkList.size(); i++)
        {
            if (linkList.get(i).inTable == tableIndex)
            {
                result.add(linkList.get(i).outTable);
            }
        }

        return result;
    }

    private IntList downstreamOf(int tableIndex)
    {
        IntList result = new IntList();
        for (int i = 0; i < linkList.size(); i++)
        {
            if (linkList.get(i).outTable == tableIndex)
            {
                result.add(linkList.get(i).inTable);
            }
        }

        return result;
    }

    /**
     * Tables run in pendingSet order, so each level runs after the level that feeds it.
     */
    private void pumpData()
    {
        for (int i = 0; i < pendingSet.size(); i++)
        {
            ChainTable tbl = tableSet.get(pendingSet.get(i));
            tbl.init();
            tbl.process();
            for (int j = 0; j < tbl.getCoderInfo().inStreamCount; j++)
            {
                long size = tbl.getTee(j).getSize();
                slotList.add(size);
            }
        }
    }

    private void finishOutputs()
    {
        // Each extra buffered output is copied onto the first output in outputList order, then
        // closed.
        if (outputList.size() > 1)
        {
            OutStream firstOutput = outputList.get(0);
            for (int i = 1; i < outputList.size(); i++)
            {
                StreamBuffer tee = (StreamBuffer) outputList.get(i);
                copyStream(tee, firstOutput);
                tee.close();
            }
        }
        flushBuffers();
    }

    /**
     * Copies in 4096-byte chunks until read returns zero or a negative count.
     */
    private static void copyStream(StreamBuffer source, OutStream dest)
    {
        byte[] buffer = new byte[4096];
        int bytesRead = 0;

        while ((bytesRead = source.read(buffer, 0, buffer.length)) > 0)
        {
            dest.write(buffer, 0, bytesRead);
        }
    }

    private void attachSources(Folder folder, StreamFactory streamFactory, ProgressCallback callback)
    {
        IntList sourceTables = sourceSet();

        // k counts packed streams across all source tables. Source tables with 2 and 1 inputs use
        // packStreams[0] and [1], then [2].
        int k = 0;

        for (int i = 0; i < sourceTables.size(); i++)
        {
            int chainIndex = sourceTables.get(i);
            ChainTable t = tableSet.get(chainIndex);

            CoderInfo info = t.getCoderInfo();

            for (int j = 0; j < info.inStreamCount; j++)
            {
                PackedStream minfo = streamFactory.getStream(folder.packStreams.get(k));
                k++;

                InputStreamWrapper stream = new InputStreamWrapper(callback, minfo.source, minfo.length);
                t.setInStream(j, stream);
                // Marked single only when this table has exactly one input stream.
                stream.setSingle(info.inStreamCount == 1);
            }
        }
    }

    /**
     * Hands out sizes one per output stream of each table, in pendingSet order. It throws once the
     * list runs short, and ignores surplus entries.
     */
    private void unpackSizes(LongList sizes)
            throws CoreException
    {
        int k = 0;

        for (int i = 0; i < pendingSet.size(); i++)
        {
            int chainIndex = pendingSet.get(i);
            ChainTable t = tableSet.get(chainIndex);

            for (int j = 0; j < t.getCoderInfo().outStreamCount; j++)
            {
                if (k < sizes.size())
                {
                    t.getUnpacker(j).setUnpackSize(sizes.get(k));
                    k++;
                }
                else
                {
                    throw new CoreException("unpacked size invalid");
                }
            }
        }
    }

    public void noOp()
    {

    }
}
